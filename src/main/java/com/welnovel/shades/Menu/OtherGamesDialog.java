/*
 * Builds and draws a dialog promoting another game: a centred background, an icon near its
 * top-left corner and localized, wrapped text beside the icon. acceptButton is only positioned and
 * sized here; draw() does not draw it.
 */
package com.welnovel.shades.Menu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.welnovel.shades.LanguageManager;
import com.welnovel.shades.ResourceHelper;

public class OtherGamesDialog extends Actor {
    public UIButton acceptButton;
    private TextureRegion icon;
    private String text;
    private int textureWidth;
    private int textureHeight;
    private ResourceHelper resourceHelper;

    public OtherGamesDialog(Stage stage, ResourceHelper resourceHelper) {
        this.resourceHelper = resourceHelper;

        icon = resourceHelper.oxfIcon;
        text = LanguageManager.getString("Try our new puzzle game, 0xF!");

        textureHeight = resourceHelper.dialog.getRegionHeight();
        textureWidth = resourceHelper.dialog.getRegionWidth();

        acceptButton = new UIButton();
        // Offsets are measured from the dialog's bottom-right corner: 70 in from the right edge
        // and 70 up from the bottom.
        acceptButton.setPosition(stage.getWidth() / 2 + textureWidth/2 - 70,
                stage.getHeight() / 2 - textureHeight/2 + 70);
        acceptButton.setSize(110,110);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(resourceHelper.dialog,
                getStage().getWidth() / 2 - textureWidth/2,
                getStage().getHeight() / 2 - textureHeight/2);

        batch.draw(icon,
                getStage().getWidth() / 2 - textureWidth/2 + 30,
                getStage().getHeight() / 2 + textureHeight/2 - 144 - 30);

        // font2 belongs to ResourceHelper, so its scale and colour are set on every draw and stay
        // set afterwards.
        resourceHelper.font2.setScale(0.9f);
        resourceHelper.font2.setColor(0.6392157f,0.6392157f,0.6392157f,1);
        // Text starts 60 units right of a 144-unit column at the dialog's left edge and 20 units
        // below its top. It wraps within the remaining width, textureWidth - 204.
        resourceHelper.font2.drawWrapped(batch, text,
                60 + (getStage().getWidth() / 2 - textureWidth/2 + 144),
                getStage().getHeight() / 2 + textureHeight/2 - 20,
                textureWidth - 60 - 144);
    }
}
