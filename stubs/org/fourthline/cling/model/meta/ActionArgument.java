// Stand-in for Cling's action argument description (Cling is not on Maven Central): its name.
package org.fourthline.cling.model.meta;

public class ActionArgument {

    private final String name;

    public ActionArgument(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
