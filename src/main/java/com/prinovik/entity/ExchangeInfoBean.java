/*
 * Only the nested AppReturnDataBean holds data: a head, a body and an int virtual, each assigned
 * through its setter.
 */
package com.prinovik.entity;

public class ExchangeInfoBean {
    public static class AppReturnDataBean {
        private String head;
        private String body;
        private int virtual;

        public void setHead(String head) {
            this.head = head;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setVirtual(int virtual) {
            this.virtual = virtual;
        }
    }
}
