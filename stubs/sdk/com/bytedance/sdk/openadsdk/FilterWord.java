// Stand-in for the ad SDK (an outside ad service, not rebuilt): serves a plain placeholder ad.
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.List;

/** A dislike reason, possibly with second-level options. */
public class FilterWord {
    private final String name;
    private final List<FilterWord> options = new ArrayList<>();

    public FilterWord(String name) {
        this.name = name;
    }

    public void addOption(FilterWord option) {
        options.add(option);
    }

    public String getName() {
        return name;
    }

    public List<FilterWord> getOptions() {
        return options;
    }

    public boolean hasSecondOptions() {
        return !options.isEmpty();
    }
}
