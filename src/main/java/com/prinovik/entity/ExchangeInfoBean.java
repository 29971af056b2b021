package com.prinovik.entity;

public class ExchangeInfoBean {
    public static class AppReturnDataBean {
        private String head;
        private String body;
        private int virtual;

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public int getVirtual() {
            return virtual;
        }

        public void setVirtual(int virtual) {
            this.virtual = virtual;
        }
    }
}
