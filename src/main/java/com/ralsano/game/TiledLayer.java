package com.ralsano.game;

import com.ralsano.constants.Constants;
import com.ralsano.resource.ResManager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws a byte tile map of 44x44 tiles cut from one tile sheet. Columns wrap by modulo, so the map
 * repeats horizontally. Specific tiles near the view edges switch the world's background mode.
 */
public class TiledLayer {

	// -----------------------------------------------------------

	// Constants

	/** Height of a tile in pixels. */
	public static final int TILE_HEIGHT = 44;

	/** Width of a tile in pixels. */
	public static final int TILE_WIDTH = 44;

	/** Half the height of a tile in pixels. */
	public static final int TILE_HALF_HEIGHT = 22;

	/** Half the width of a tile in pixels. */
	public static final int TILE_HALF_WIDTH = 22;

	/** Holds the tile index that specifies nothing. */
	public static final int NO_TILE = 12;

	// -----------------------------------------------------------
	// Instance Variables

	/** Reference to game. */
	private GameWorld world;

	/** The X position of the world relative to the screen. */
	private int worldX;

	/** The Y position of the world relative to the screen. */
	private int worldY;

	/** Number of tiles wide. */
	private int tilesWide;

	/** Number of tiles high. */
	private int tilesHigh;

	/** The width of the drawing area. */
	public int viewWidth;

	/** The height of the drawing area. */
	public int viewHeight;

	/** The Y offset into the world. */
	public int viewY;

	/** The X offset into the world. */
	public int viewX;

	/** Holds the tile map. */
	private byte[][] tileMap;

	/** Holds the image used for tiles. */
	private Image tileImage;

	public int repeat = 0;

	// state that define the background look&feel of currebt tiledlayer
	public static final int STATE_DAY = 0;
	public static final int STATE_TUNNEL_1 = 1;
	public static final int STATE_NIGHT = 2;
	public static final int STATE_TUNNEL_2 = 3;
	public int state = STATE_DAY;

	private boolean isShowStreatLight = true;

	/**
	 * These scratch fields are overwritten on every renderer call.
	 */
	private int startX,startY,endTileX,endTileY;
	private byte tileType;
	private int xpos,ypos;

	public TiledLayer(GameWorld world, int viewWidth, int viewHeight) {
		this.world = world;

		// Retain view width & height
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		// Sets the world location to 0,0
		worldX = 0;
		worldY = 0;

	}

	/**
	 *  init layer resource 
	 */
	public void initResources() {
		viewX = 0;
		viewY = 0;
		// setTileMapArray must come first. The width is taken from row 0, so every row must be at
		// least that long, and an empty map throws here.
		tilesWide = tileMap[0].length;
		tilesHigh = tileMap.length;
	}

	/**
	 * Sets the current view X and Y offset.
	 */
	public final void setView(int viewXArg, int viewYArg) {
		viewX = viewXArg;
		viewY = viewYArg;
	}

	/**
	 * Renders the tile map onto the specified graphics object.
	 * @param g
	 * 		graphic context
	 */
	public void renderer(Graphics g) {
		// Starting one tile early draws the partly visible tile at the left edge, and negative
		// indices are skipped in the loop. With viewX 100, startX is 100 / 44 - 1 = 1, and with
		// viewWidth 220, endTileX is 320 / 44 + 1 = 8.
		startX = viewX / TILE_WIDTH-1;
		startY = viewY / TILE_HEIGHT-1;

		endTileX = (Math.abs(viewX) + viewWidth) / TILE_WIDTH+1;
		endTileY = (Math.abs(viewY) + viewHeight) / TILE_HEIGHT+1;
		// Only the row end is clamped. Columns wrap with modulo instead.
		if(endTileY>tilesHigh)
		{
			endTileY=tilesHigh;
		}

		tileType=0;
		xpos = 0;
		ypos = 0;
		int j1 = 0;

		// switch background mode when specific tiles enter or leave the view
		if( endTileX>=0 && world.isModeChange==false)
		{
			// This inspects the bottom visible row at the column just past the right edge. Tile 13
			// selects mode 0 and tile 18 selects mode 1. isModeChange latches so this fires once
			// until the left-edge check below resets it. endTileY must be at least 1.
			tileType = tileMap[endTileY-1][(endTileX % tileMap[0].length)];
			if(tileType==13)
			{
				world.changeBgMode(0);
				world.isModeChange=true;
			}
			if(tileType==18)
			{
				world.changeBgMode(1);
				world.isModeChange=true;
			}
		}
		// When tile 15 or 10 reaches the left edge column of the bottom row, mode 2 is selected
		// and the latch is cleared.
		if(startX>=0 && world.isModeChange==true)
		{
			tileType = tileMap[endTileY-1][(startX % tileMap[0].length)];
			if(tileType==15 ||tileType==10)
			{
				world.changeBgMode(2);
				world.isModeChange=false;
			}
		}
		//this loop render bg tile
		for (int ty = startY; ty < endTileY; ty++) {
			for (int tx = startX; tx < endTileX; tx++) {
				if(ty>=0 && tx>=0){
					j1 = (tx % tileMap[0].length);
					tileType=tileMap[ty][j1];

					// Screen position = tile position - view offset + world offset. For example,
					// tx 3, viewX 100 and worldX 0 gives 132 - 100 = 32.
					xpos=tx * TILE_WIDTH - viewX + worldX;
					ypos=ty * TILE_HEIGHT - viewY + worldY;
					// Tiles entirely outside the view and NO_TILE (12) cells are skipped.
					if (xpos > -TILE_WIDTH && xpos < viewWidth && ypos > -TILE_HEIGHT && ypos < viewHeight && tileType != NO_TILE)
					{
						drawClippedTile(g, xpos,ypos,tileType);
					}

					// street light on every 4th column
					if((tx % 4) ==0)
					{
						int tile = tileMap[0][j1];

						if (tile> 3){
							if (world.bgEnvirnmentIndex == GameWorld.MODE_DAY){
								g.drawImage(ResManager.getImage(ResManager.IMAGE_DAY_STREET_LIGHT), xpos, Constants.STREET_LIGHT_Y, 0);
							}else if (world.bgEnvirnmentIndex == GameWorld.MODE_NIGHT){
								g.drawImage(ResManager.getImage(ResManager.IMAGE_NIGHT_STREET_LIGHT), xpos, Constants.STREET_LIGHT_Y, 0);
							}
						}
					}
				}
			}
		}
	}

	public void cycle(long deltaMS) {

	}

	/**
	 * 
	 * @param g
	 * @param targetX
	 * @param targetY
	 * @param tileNo
	 */
	public void drawClippedTile(Graphics g, int targetX, int targetY,
			int tileNo) {
		// The sheet is a grid indexed row-major. A 176-pixel-wide sheet has 4 columns, so tile 6
		// is drawn offset by (-88, -44) and the clip exposes only that cell.
		int tHeight = tileImage.getHeight() / TILE_HEIGHT;
		int tWidth = tileImage.getWidth() / TILE_WIDTH;
		g.setClip(targetX, targetY, TILE_WIDTH, TILE_HEIGHT);
		g.drawImage(tileImage, targetX - (tileNo % tWidth) * TILE_WIDTH,
				targetY - ((tileNo / tWidth) % tHeight) * TILE_HEIGHT, 0);
		// The clip is reset to a fixed 220x176 area, not to the caller's previous clip.
		g.setClip(0, 0, Constants.CANVAS_WIDTH, Constants.CANVAS_HEIGHT);
	}


	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getWorldX() {
		return worldX;
	}

	public void setWorldX(int worldX) {
		this.worldX = worldX;
	}

	public int getWorldY() {
		return worldY;
	}

	public void setWorldY(int worldY) {
		this.worldY = worldY;
	}

	public void setTileMapArray(byte tile[][]) {
		this.tileMap = tile;
	}

	public Image getTileImage() {
		return tileImage;
	}

	public void setTileImage(Image tileImage) {
		this.tileImage = tileImage;
	}

	/**
	 * Gets the tile index at the specified location.
	 * 
	 * @param worldX
	 *            The X location in the world that the tile will be found.
	 * @return The tile number at the specified location.
	 */
	public final int getTileAtX(int worldX) {
		// Integer division truncates toward zero, so x from -43 to -1 also maps to tile 0.
		return worldX / TILE_WIDTH;
	}

	/**
	 * Gets the tile index at the specified location.
	 * 
	 * @param worldY
	 *            The Y location in the world that the tile will be found.
	 * @return The tile number at the specified location.
	 */
	public final int getTileAtY(int worldY) {
		return worldY / TILE_HEIGHT;
	}

	/**
	 * Gets the center of the tile based on the X position.
	 * 
	 * @param worldX
	 *            The X location of the tile to find the center of.
	 * @return The screen position in pixels where the tile lies.
	 */
	public final int getTileCenterPosX(int worldX) {
		return getTileAtX(worldX) * TILE_WIDTH + TILE_HALF_WIDTH;
	}

	/**
	 * Gets the center of the tile based on the Y position.
	 * 
	 * @param worldY
	 *            The Y location of the tile to find the center of.
	 * @return The screen position in pixels where the tile lies.
	 */
	public final int getTileCenterPosY(int worldY) {
		return getTileAtY(worldY) * TILE_HEIGHT + TILE_HALF_HEIGHT;
	}

	/**
	 * Gets the tile index at the specified location.
	 * 
	 * @param x
	 *            The X location in the world that the tile will be found.
	 * @param y
	 *            The Y location in the world that the tile will be found.
	 * @return The tile number at the specified location. -1 if the specified
	 *         tile is off the tile map.
	 */
	public final byte getTile(int x, int y) {
		final int tx = this.getTileAtX(x);
		final int ty = this.getTileAtY(y);

		// Unlike renderer, this does no horizontal wrapping and returns -1 outside the map.
		if (x < 0 || tx >= tilesWide || y < 0 || ty >= tilesHigh) {
			return -1;
		} else {
			return tileMap[y / TILE_HEIGHT][x / TILE_WIDTH];
		}
	}

	/**
	 * Checks to see if the specified actor has collidied with the tiled layer.
	 * 
	 * @param hitter
	 *            The actor that may have collidied.
	 */
	public boolean checkCollision(final Actor hitter) {
		return false;
	}

	/**
	 * renderer and drawClippedTile need a new image and map set after this.
	 */
	public void free() {
		// Free the memory for the current view
		this.tileImage = null;
		this.tileMap = null;

	}

	public void destroy() {

	}

}
