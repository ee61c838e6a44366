/*
 * Declares lifecycle, enable/disable, pause/resume, update and drawing methods for objects drawn
 * with a MIDP lcdui Graphics.
 */
package com.ralsano.interfaces;

import javax.microedition.lcdui.Graphics;

public interface GameObject {

    void init();

    void reInit();

    void renderer(Graphics g);

    void cycle(long deltaMS);
    
    void free();
    
    void destroy();

    void enable();
    
    void disable();

    void pause();

    void resume();
}
