package com.draremex.academy.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * List工具类
 */
public class ListUtils {
    private ListUtils() {
        // Throwing here also blocks instantiation through reflection.
        throw new AssertionError();
    }

    public static <V> int getSize(List<V> sourceList) {
        return sourceList == null ? 0 : sourceList.size();
    }

    /**
     * 判断是否为null或空
     *
     * @param list list
     * @param <V>  类型
     * @return boolean
     */
    public static <V> boolean isEmpty(List<V> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 判断是否不为null且不为空
     *
     * @param list list
     * @param <V>  类型
     * @return boolean
     */
    public static <V> boolean isNotEmpty(List<V> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * 判断是否为null或空
     *
     * @param list list
     * @param <V>  类型
     * @return boolean
     */
    public static <V> boolean isEmpty(Set<V> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 获得集合中的第N个元素
     *
     * @param list  list
     * @param index 编号
     * @param <V>   类型
     * @return 第N个元素
     */
    public static <V> V get(List<V> list, int index) {
        // This returns null for a null list or an out-of-range index, which is indistinguishable
        // from a stored null element.
        return !isEmpty(list) && index >= 0 && index < list.size() ? list.get(index) : null;
    }


    /**
     * This keeps one entry per distinct value; a null input gives an empty map. Which key survives
     * depends on HashMap iteration order. For example, {a=1, b=1, c=2} keeps c and either a or b.
     * containsValue makes this quadratic.
     */
    public static HashMap getfilterMap(HashMap hashmap) {
        HashMap filteredMap = new HashMap();
        if (hashmap != null) {
            Set entrySet = hashmap.entrySet();
            for (Iterator iterator = entrySet.iterator(); iterator.hasNext(); ) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (entry != null && !(filteredMap.containsValue(entry.getValue()))) {
                    filteredMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return filteredMap;
    }
}
