/*
 * Fills each of its public static asset fields so any class can reach them as ResourceManager.x
 * once LoadResources has run. LoadResources calls LoadTiles, then LoadGui, then builds four shader
 * programs. Texture arrays are filled from numbered files, so an index picks a variant. Menu
 * actors such as Decor and MenuBackground read decor and pixel. act adds frame time to ShaderTime,
 * a running clock that only grows.
 */
package com.welnovel.shades;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class ResourceManager {
	public static Texture grass;
	public static Texture badrock;
	public static Texture cross;
	/**
	 * Tile arrays hold numbered variants, with element i loaded from the base name plus i (road[1]
	 * from road1.png); buttonWorld is the exception, see LoadGui.
	 */
	public static Texture[] road;
	public static Texture[] Tcross;
	public static Texture[] turn;
	public static Texture[] tunnel;
	/**
	 * Decor draws a random element of this array, so its length of 5 sets the choices to indices 0
	 * to 4.
	 */
	public static Texture[] decor;
	public static Texture sideGrass;
	public static Texture[] waterRoad;
	public static Texture[] waterTurn;
	public static Texture[] waterTunnel;
	public static Texture[] waterTCross; 
	public static Texture[] waterRoadCross;
	public static Texture waterCross;
	public static Texture tileBase;

	public static BitmapFont font;
	/**
	 * MenuBackground stretches this over the full stage as the surface its gradient shader paints.
	 */
	public static Texture pixel;
	public static Texture[] buttonWorld;
	public static Texture buttonWide;
	public static Texture levelSelectButton;
	public static Texture levelSelectButtonGreen;
	public static Texture levelSelectButtonGray;
	public static ShaderProgram highlightShader;
	public static ShaderProgram starShader;
	public static ShaderProgram grayscaleShader;

	public static Texture star;
	public static Texture starSmall;
	public static Texture menuHud;
	public static Texture hud;
	public static Texture logo;
	public static Texture starsHud;
	public static Texture skipHud;
	public static Texture unlockLevelDialog;

	public static ShaderProgram distortShader;
	/**
	 * Seconds summed by act; it starts at 0 and is never reset, so it only grows while act is
	 * called.
	 */
	public static float ShaderTime = 0;

	/**
	 * Must run before any actor that reads these fields is built or drawn; Decor's constructor,
	 * for one, indexes decor and would fail on a null array. A missing file makes the Texture
	 * constructor throw, stopping the load part-way.
	 */
	public static void LoadResources(){
		LoadTiles();
		LoadGui();
		// Each shader pairs the shared vert.vert with its own fragment file; libGDX does not throw
		// when compilation fails, it only leaves isCompiled() false.
		distortShader = new ShaderProgram(Gdx.files.internal("vert.vert"), Gdx.files.internal("fragDistort.frag"));
		highlightShader = new ShaderProgram(Gdx.files.internal("vert.vert"), Gdx.files.internal("fragDim.frag"));
		starShader = new ShaderProgram(Gdx.files.internal("vert.vert"), Gdx.files.internal("fragStar.frag"));
		grayscaleShader = new ShaderProgram(Gdx.files.internal("vert.vert"), Gdx.files.internal("fragGrayscale.frag"));

	}

	public static void LoadTiles(){
		// Minification filter for every tile texture, kept in one local so all tiles change
		// together; the magnification filter is always Linear.
		TextureFilter tileFilter= TextureFilter.Linear;

		grass = new Texture (Gdx.files.internal("grass.png"));
		grass.setFilter(tileFilter, TextureFilter.Linear);

		badrock = new Texture (Gdx.files.internal("badrock.png"));
		badrock.setFilter(tileFilter, TextureFilter.Linear);

		cross = new Texture (Gdx.files.internal("cross.png"));
		cross.setFilter(tileFilter, TextureFilter.Linear);

		road = new Texture[2];
		for(int i = 0; i < road.length; i++){
			road[i]= new Texture (Gdx.files.internal("road"+i+".png"));
			road[i].setFilter(tileFilter, TextureFilter.Linear);
		}

		Tcross = new Texture[4];
		for(int i=0;i < Tcross.length; i++){
			Tcross[i]= new Texture (Gdx.files.internal("Tcross"+i+".png"));
			Tcross[i].setFilter(tileFilter, TextureFilter.Linear);
		}

		turn = new Texture[4];
		for(int i=0;i < turn.length; i++){
			turn[i]= new Texture (Gdx.files.internal("turn"+i+".png"));
			turn[i].setFilter(tileFilter, TextureFilter.Linear);
		}

		tunnel = new Texture[4];
		for(int i=0 ; i < tunnel.length; i++){
			// Asset names use the prefix tonnel though the array is tunnel, so new variants must
			// follow the file naming.
			tunnel[i] = new Texture(Gdx.files.internal("tonnel"+i+".png"));
			tunnel[i].setFilter(tileFilter, TextureFilter.Linear);
		}

		decor = new Texture[5];
		for(int i=0; i < decor.length; i++){
			decor[i] = new Texture(Gdx.files.internal("decor"+i+".png"));
			decor[i].setFilter(tileFilter, TextureFilter.Linear);
		}

		sideGrass = new Texture (Gdx.files.internal("sideGrass.png"));
		sideGrass.setFilter(tileFilter, TextureFilter.Linear);

		waterRoad=new Texture[2];
		for(int i=0; i<waterRoad.length;i++) {
			waterRoad[i] = new Texture(Gdx.files.internal("waterRoad"+i+".png"));
			waterRoad[i].setFilter(tileFilter, TextureFilter.Linear);
		}
		waterTurn = new Texture[4];
		for(int i=0;i < waterTurn.length; i++){
			waterTurn[i]= new Texture (Gdx.files.internal("waterTurn"+i+".png"));
			waterTurn[i].setFilter(tileFilter, TextureFilter.Linear);
		}
		waterTunnel = new Texture[4];
		for (int i=0;i<waterTunnel.length;i++){
			waterTunnel[i] = new Texture(Gdx.files.internal("waterTunnel"+i+".png"));
			waterTunnel[i].setFilter(tileFilter,TextureFilter.Linear);
		}
		waterTCross = new Texture[4];
		for(int i=0;i<waterTCross.length;i++){
			waterTCross[i] = new Texture(Gdx.files.internal("waterTcross"+i+".png"));
			waterTCross[i].setFilter(tileFilter,TextureFilter.Linear);
		}
		waterRoadCross = new Texture[2];
		for(int i=0;i<waterRoadCross.length;i++){
			waterRoadCross[i] = new Texture(Gdx.files.internal("waterRoadCross"+i+".png"));
			waterRoadCross[i].setFilter(tileFilter,TextureFilter.Linear);
		}
		waterCross = new Texture (Gdx.files.internal("waterCross.png"));
		waterCross.setFilter(tileFilter, TextureFilter.Linear);

		tileBase = new Texture (Gdx.files.internal("tileBase.png"));
		tileBase.setFilter(tileFilter, TextureFilter.Linear);

	}

	public static void LoadGui() {
		TextureFilter filter = TextureFilter.Linear;


		font = new BitmapFont(Gdx.files.internal("1.fnt"));
		// The font's glyph page is a texture too, so it gets Linear filtering both ways to smooth
		// scaled text.
		font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		font.setColor(new Color(1, 1, 1, 1));
		
		pixel = new Texture (Gdx.files.internal("pixel.png"));
		// Nearest for minification, Linear for magnification, which applies when MenuBackground
		// stretches it over the stage.
		pixel.setFilter(TextureFilter.Nearest, TextureFilter.Linear);

		hud = new Texture(Gdx.files.internal("hud.png"));
		// Most HUD and button images here use Linear when shrunk and Nearest when enlarged,
		// keeping edges sharp when scaled up.
		hud.setFilter(filter, TextureFilter.Nearest);

		logo = new Texture(Gdx.files.internal("logo.png"));
		logo.setFilter(filter, TextureFilter.Nearest);

		menuHud = new Texture(Gdx.files.internal("menuHud.png"));
		menuHud.setFilter(filter, TextureFilter.Nearest);

		starsHud = new Texture(Gdx.files.internal("starsHud.png"));
		starsHud.setFilter(filter, TextureFilter.Nearest);

		star = new Texture(Gdx.files.internal("star.png"));
		star.setFilter(filter, TextureFilter.Linear);
		
		starSmall = new Texture(Gdx.files.internal("starSmall.png"));
		starSmall.setFilter(filter, TextureFilter.Linear);

		buttonWide = new Texture(Gdx.files.internal("buttonWide.png"));
		buttonWide.setFilter(filter, TextureFilter.Linear);

		// File numbers start at 1: element 0 loads buttonWorld1.png and element 4 loads
		// buttonWorld5.png.
		buttonWorld = new Texture[5];
		for(int i=0;i<buttonWorld.length;i++){
			buttonWorld[i] = new Texture(Gdx.files.internal("buttonWorld" + (i+1) + ".png"));
			buttonWorld[i].setFilter(filter, TextureFilter.Linear);
		}

		levelSelectButton = new Texture(Gdx.files.internal("levelSelectButton.png"));
		levelSelectButton.setFilter(filter, TextureFilter.Nearest);
		
		levelSelectButtonGreen = new Texture(Gdx.files.internal("levelSelectButtonGreen.png"));
		levelSelectButtonGreen.setFilter(filter, TextureFilter.Nearest);
		
		levelSelectButtonGray = new Texture(Gdx.files.internal("levelSelectButtonGray.png"));
		levelSelectButtonGray.setFilter(filter, TextureFilter.Nearest);

		unlockLevelDialog = new Texture(Gdx.files.internal("unlockLevelDialog.png"));
		unlockLevelDialog.setFilter(filter, TextureFilter.Nearest); 
		
		skipHud = new Texture(Gdx.files.internal("skipHud.png"));
		skipHud.setFilter(filter, TextureFilter.Nearest);
	}

	/**
	 * Adds the frame delta to ShaderTime; at 60 frames per second, with a delta of about 0.0167,
	 * it gains about 1 per second.
	 */
	public static void act(float delta) {
		ShaderTime += delta;
	}
}
