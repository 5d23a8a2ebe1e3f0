/*
 * Loads the few startup assets synchronously and shows a label built from them, then queues every
 * other resource. Each render frame advances the asset manager. Once loading is done, the
 * resources are grabbed and the menu screen replaces this one.
 */
package com.welnovel.shades.Menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.welnovel.shades.MainGame;
import com.welnovel.shades.ScreenAdapter;

public class LoadingScreen extends ScreenAdapter
{

    private Stage stage;
    private LoadingScreenLabel loadingScreenLabel;

    public LoadingScreen(MainGame game)
    {
        super(game);
    }

    @Override
    public void show()
    {
        stage = new Stage(new StretchViewport(Gdx.graphics.getWidth() * 1080 / Gdx.graphics.getHeight(), 1080));

        // finishLoading() blocks, so the font and texture fetched below are ready.
        mainGame.resourceHelper.LoadStartupResources(mainGame.assetManager);

        mainGame.assetManager.finishLoading();

        loadingScreenLabel = new LoadingScreenLabel(mainGame.assetManager.get("1.fnt", BitmapFont.class), mainGame.assetManager.get("loadHud.png", Texture.class));
        stage.addActor(loadingScreenLabel);
        setLabelText();

        // This only queues the resources; render() drives the actual loading.
        mainGame.resourceHelper.LoadAllResources(mainGame.assetManager);
    }

    private void setLabelText()
    {
        loadingScreenLabel.text = "Loading, please wait";
    }

    @Override
    public void render(float delta)
    {
        // update() loads one step and returns true once the queue is empty. GrabResources runs
        // before the menu screen is created. The stage is still drawn for the rest of this frame.
        if(mainGame.assetManager.update())
        {
            mainGame.resourceHelper.GrabResources(mainGame.assetManager);
            mainGame.setScreen(new MenuScreen(mainGame));
        }

        Gdx.gl.glClearColor(0.529411765f, 0.749019608f, 0.83921568627f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(delta);
        stage.draw();

        setLabelText();
    }
}
