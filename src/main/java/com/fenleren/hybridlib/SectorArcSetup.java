/*
 * Configures an arc menu layout for six items spread 45 degrees apart from 90 degrees, then hands
 * it to the owner's initSectorArc.
 */
package com.fenleren.hybridlib;

import com.fenleren.arcmenu.view.ArcFrameLayout;

class SectorArcSetup implements Runnable {
    final HybridActy owner;
    private final ArcFrameLayout menuLayout;

    SectorArcSetup(HybridActy owner, ArcFrameLayout arcFrameLayout) {
        this.owner = owner;
        this.menuLayout = arcFrameLayout;
    }

    @Override
    public void run() {
        // The radius comes from the first child's measured width, so this must run after layout;
        // before that the width is zero.
        this.menuLayout.setRectRadiusSize(this.menuLayout.getChildAt(0).getWidth());
        this.menuLayout.setMenuItemCount(6);
        this.menuLayout.setStartDegree(90f);
        this.menuLayout.setItemDegree(45f);
        this.menuLayout.setMenuOffset(-5.0);
        this.owner.initSectorArc(this.menuLayout);
    }
}
