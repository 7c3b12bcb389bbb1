// Stand-in for Cling's action description (Cling is not on Maven Central): a name, the service it
// belongs to and the names of its inputs.
package org.fourthline.cling.model.meta;

import java.util.Arrays;
import java.util.List;

public class Action {

    private final String name;
    private final Service service;
    private final List<String> inputNames;

    public Action(String name, Service service, String... inputNames) {
        this.name = name;
        this.service = service;
        this.inputNames = Arrays.asList(inputNames);
    }

    public String getName() {
        return name;
    }

    public Service getService() {
        return service;
    }

    public boolean hasInput(String argumentName) {
        return inputNames.contains(argumentName);
    }
}
