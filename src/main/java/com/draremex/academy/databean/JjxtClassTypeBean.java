package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * Class types of the user in the JJXT programme.
 */
public class JjxtClassTypeBean implements Serializable {
    private boolean haveClzz;
    private List<String> clazzTypeNames;

    public boolean isHaveClzz() {
        return haveClzz;
    }

    public List<String> getClazzTypeNames() {
        return clazzTypeNames;
    }
}
