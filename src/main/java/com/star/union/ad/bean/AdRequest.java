package com.star.union.ad.bean;

import java.util.List;

/** The body of an ad-slot settings request: the project and the slots it asks for. */
public class AdRequest {
    private int project_id;
    private List<String> slots;

    public AdRequest create(int projectId, List<String> slots) {
        this.project_id = projectId;
        this.slots = slots;
        return this;
    }
}
