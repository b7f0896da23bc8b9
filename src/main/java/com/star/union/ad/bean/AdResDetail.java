package com.star.union.ad.bean;

import java.util.List;

/** The ad-slot settings the ad server returns for the slots that were asked for. */
public class AdResDetail {
    private List<Slot> slots;

    public List<Slot> getSlots() {
        return slots;
    }

    /** One slot's settings: its kind of ad and the ad unit that fills it. */
    public static class Slot {
        public String slot_id;
        public String ad_type;
        public String unit_id;
    }
}
