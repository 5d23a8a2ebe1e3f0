package com.welnovel.shades.Shop;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.welnovel.shades.ResourceHelper;

/**
 * The shop building among the car stands, drawn centred on its position like the stands.
 */
class ShopDecor extends Actor {
    private ResourceHelper resourceHelper;

    ShopDecor(ResourceHelper resourceHelper) {
        this.resourceHelper = resourceHelper;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(resourceHelper.shop,
                getX() - resourceHelper.shop.getRegionWidth() / 2,
                getY() - resourceHelper.shop.getRegionHeight() / 2);
    }
}
