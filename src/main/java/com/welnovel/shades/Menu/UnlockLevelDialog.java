/*
 * Shows a centered confirmation dialog that asks whether to skip to a level for a number of stars.
 * The constructor formats the localized prompt, caches the size of the dialog region, and
 * positions an accept button that has no texture. draw then paints the dialog image and the
 * wrapped prompt centered on the stage. The accept button is created and placed here but is not
 * added to any stage by this class.
 */
package com.welnovel.shades.Menu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.welnovel.shades.LanguageManager;
import com.welnovel.shades.ResourceHelper;

public class UnlockLevelDialog extends Actor {

    private ResourceHelper resourceHelper;
    private String text;
    private int textureWidth;
    private int textureHeight;
    public UIButton acceptButton;

    public UnlockLevelDialog(int levelNumber, int cost,  Stage stage, ResourceHelper resourceHelper)
    {
        this.resourceHelper = resourceHelper;
        // The pattern uses positional arguments, %1$d for the level and %2$d for the cost, so a
        // translation can reorder them.
        text = String.format(LanguageManager.getString("Skip to level #%1$d for %2$d stars?"), levelNumber, cost);

        this.textureHeight = resourceHelper.dialog.getRegionHeight();
        this.textureWidth = resourceHelper.dialog.getRegionWidth();

        acceptButton = new UIButton();
        // UIButton positions are centers, so this places the button 70 units in from the dialog's
        // right edge and 70 above its bottom edge. Having no texture, it draws nothing and works
        // only as a hit area.
        acceptButton.setPosition(stage.getWidth() / 2 + this.textureWidth / 2 - 70, stage.getHeight()/2 - this.textureHeight / 2 + 70);
        acceptButton.setSize( 110, 110);
    }

    /**
     * Reads getStage(), so the dialog must be on a stage before it is drawn.
     */
    public void draw(Batch batch, float parentAlpha) {

        batch.draw(resourceHelper.dialog,
                this.getStage().getWidth()/2 - this.textureWidth/2,
                this.getStage().getHeight()/2 - this.textureHeight/2
        );

        resourceHelper.font2.setScale(0.9f);
        resourceHelper.font2.setColor(0.639215686f, 0.639215686f, 0.639215686f, 1f);

        int margin = 20;

        // The text starts margin units inside the dialog's top-left corner and wraps to the dialog
        // width minus both margins.
        resourceHelper.font2.drawWrapped(batch,
                text,
                this.getStage().getWidth()/2 - this.textureWidth/2 + margin,
                this.getStage().getHeight()/2 + textureHeight/2 - margin,
                this.textureWidth - margin*2
        );
    }

}
