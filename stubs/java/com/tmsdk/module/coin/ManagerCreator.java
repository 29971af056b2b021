// Stand-in for the Tencent coin-task SDK (TMSDK coin module, not served): hands out one instance of each manager class.
package com.tmsdk.module.coin;

import java.util.HashMap;
import java.util.Map;

public class ManagerCreator {
    private static final Map<Class<?>, Object> managers = new HashMap<>();

    public static synchronized <T> T getManager(Class<T> type) {
        Object manager = managers.get(type);
        if (manager == null) {
            try {
                manager = type.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no manager " + type, e);
            }
            managers.put(type, manager);
        }
        return type.cast(manager);
    }
}
