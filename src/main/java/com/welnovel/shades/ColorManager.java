/*
 * Clears the color buffer with a background color picked by the settings index.
 */
package com.welnovel.shades;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

public class ColorManager {

    public static void glClear(int graphicsSettings){
        switch (graphicsSettings){
            case 0:
                Gdx.gl.glClearColor(113f/255f, 240f/255f, 125f/255f ,1);
                break;
            case 1:
                Gdx.gl.glClearColor(255f/255f, 224f/255f, 165f/255f ,1);
                break;
        }
        // An index other than 0 or 1 keeps whichever clear color was last set.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }
}
