/*
 * Holder of one path string, null until assigned, and three separate path sets that each start
 * empty.
 */
package com.alibaba.android.arouter.utils;

import java.util.HashSet;
import java.util.Set;

public class ClassPathModel {
    public String appConfigPath;
    public Set<String> routePath = new HashSet<>();
    public Set<String> servicePath = new HashSet<>();
    public Set<String> pipelinePath = new HashSet<>();
}
