/*
 * Renders text from bitmap font strips. initFonts loads six strip images, and from font.bin it
 * reads each font's character list and the glyph x-boundaries. drawString then draws each
 * character by clipping to that glyph's column of the strip. The Graphics and pen position live in
 * static fields that drawString sets and each drawn character advances, so the four-argument
 * drawFontCode relies on a Graphics from an earlier drawString. stringWidth and charWidth measure
 * with the same boundary table, and every lookup needs initFonts to have run first.
 */
package com.ralsano.tools;

import com.ralsano.midlet.GameMIDlet;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class UIFont
{

    public UIFont()
    {
    }

    /**
     * A line is only processed when its newline byte arrives, so text after the final newline is
     * ignored. Each font's boundaries are parsed after its characters because the character count
     * sizes the boundary array. Any failure is printed and swallowed, which leaves later fonts'
     * arrays null.
     */
    public static final void initFonts()
    {
        ByteArrayOutputStream ba = null;
        InputStream is = null;

        try
        {
            int lineIndex = 0;
            ba = new ByteArrayOutputStream();
            for(int i = 0; i < 6; i++)
                imgFonts[i] = Image.createImage((new StringBuffer()).append("/font/font_").append(i).append(".png").toString());

            // font.bin holds, per font, a line of characters followed by a line of comma-separated x offsets
            is = GameMIDlet.midlet.getClass().getResourceAsStream("/font/font.bin");
            int iByte;
            while((iByte = is.read()) != -1)
                if(iByte == 10)
                {
                    String s = ba.toString();
                    if(lineIndex % 2 == 0)
                        chars[lineIndex / 2] = parseChars(s);
                    else
                        x_chars[lineIndex / 2] = parseCharsWidth(s, chars[lineIndex / 2].length);
                    lineIndex++;
                    // Reset so the next line starts empty.
                    ba.reset();
                } else
                {
                    ba.write(iByte);
                }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                if(ba != null)
                    ba.close();
                if(is != null)
                    is.close();
            }
            catch(Exception e) { }
        }
    }

    public static final char[] parseChars(String str)
    {
        return str.toCharArray();
    }

    /**
     * Returns len+1 cumulative x positions, so glyph i spans width[i] to width[i+1]. Entries past
     * the tokens present stay zero. The text after the last comma is read up to one character
     * before the line's end, so it excludes the line's final character.
     */
    public static final short[] parseCharsWidth(String str, int len)
    {
        short width[] = new short[len + 1];
        int idx = 0;
        int nextidx = 0;
        for(int i = 0; i < str.length(); i++)
            if((nextidx = str.indexOf(",", idx)) == -1)
            {
                width[i] = (short)Integer.parseInt(str.substring(idx, str.length() - 1));
                break;
            } else
            {
                width[i] = (short)Integer.parseInt(str.substring(idx, nextidx));
                idx = nextidx + 1;
            }

        return width;
    }

    private static final Image getImage(int font)
    {
        return imgFonts[font];
    }

    public static final void drawString(Graphics g, String str, int x, int y, int font)
    {
        // Stored statically so drawFontCode can read them. Each call restarts the pen at x.
        GraphicsContext = g;
        x_pos = x;
        y_pos = y;
        mFont = font;
        int i = 0;
        int mLen = 0;
        if(str != null)
        {
            mLen = str.length();
            for(; mLen > i; i++)
            {
                char subchar = str.charAt(i);
                drawFontCode(subchar, (byte)font);
            }

        }
    }

    public static void drawRSKLabel(Graphics g, String str, int font)
    {
    }

    public static void drawLSKLabel(Graphics g, String str, int font)
    {
    }

    /**
     * Sets the pen position, then draws one character. It returns 0 even when the character is not
     * in the font.
     */
    public static final int drawFontCode(char subchar, byte font, int x, int y)
    {
        x_pos = x;
        y_pos = y;
        drawFontCode(subchar, font);
        return 0;
    }

    /**
     * Uses the Graphics set by the last drawString call, so the four-argument overload needs a
     * prior drawString.
     */
    private static final int drawFontCode(char subchar, byte font)
    {
        int count = 0;
        boolean b_charFound = true;
        // Linear search through the font's characters. A character that is absent leaves
        // b_charFound false.
        while(subchar != chars[font][count])
        {
            count++;
            if(count >= chars[font].length)
            {
                b_charFound = false;
                break;
            }
        }
        if(b_charFound)
        {
            int offset = 0;
            // The glyph width is the gap between consecutive boundaries; for example, boundaries 6
            // and 13 give 7.
            offset = x_chars[font][count + 1] - x_chars[font][count];
            int old_x = GraphicsContext.getClipX();
            int old_y = GraphicsContext.getClipY();
            int old_width = GraphicsContext.getClipWidth();
            int old_height = GraphicsContext.getClipHeight();
            bounds.x = old_x;
            bounds.y = old_y;
            bounds.width = old_width;
            bounds.height = old_height;
            // Narrowing the clip to a column offset pixels wide at x_pos, then drawing the whole
            // strip shifted left by the glyph's start, shows only that glyph. With a start of 6,
            // the strip is drawn at x_pos-6.
            GraphicsContext.clipRect(x_pos, old_y, offset, old_height);
            GraphicsContext.drawImage(getImage(font), x_pos - x_chars[font][count], y_pos, 0);
            // Restores the caller's clip so later drawing is unaffected.
            GraphicsContext.setClip(old_x, old_y, old_width, old_height);
            x_pos += offset;
            return 0;
        } else
        {
            // An unknown character draws nothing but still advances 5 pixels and returns 1.
            x_pos += 5;
            return 1;
        }
    }

    public static final int stringWidth(String s, byte font)
    {
        if(s == null)
            return 0;
        int strWidth = 0;
        int mLen = s.length();
        for(int i = 0; mLen > i; i++)
        {
            boolean b_charFound = true;
            int count = 0;
            char subchar = s.charAt(i);
            while(subchar != chars[font][count])
            {
                count++;
                if(count >= chars[font].length)
                {
                    // Adds 5 for an unknown character, the same advance drawFontCode uses, so the
                    // measured width matches the drawn width.
                    strWidth += 5;
                    b_charFound = false;
                    break;
                }
            }
            if(b_charFound)
            {
                int offset = x_chars[font][count + 1] - x_chars[font][count];
                strWidth += offset;
            }
        }

        return strWidth;
    }

    /**
     * Unlike stringWidth, this returns 0 rather than 5 for a character not in the font.
     */
    public static final int charWidth(char c, byte font)
    {
        int charWidth = 0;
        boolean b_charFound = false;
        int count = 0;
        if(c == chars[font][count])
            b_charFound = true;
        while(c != chars[font][count])
        {
            count++;
            b_charFound = true;
            if(count >= chars[font].length)
            {
                b_charFound = false;
                break;
            }
        }
        if(b_charFound)
        {
            charWidth = x_chars[font][count + 1] - x_chars[font][count];
        }
        return charWidth;
    }

    public static final int getHeight(int font)
    {
        return getImage(font).getHeight();
    }

    public static final byte MAX_FONT = 6;
    public static final byte FONT_0 = 0;
    public static final byte FONT_1 = 1;
    public static final byte FONT_2 = 2;
    public static final byte FONT_3 = 3;
    public static final byte FONT_4 = 4;
    public static final byte FONT_5 = 5;
    private static final Image imgFonts[] = new Image[MAX_FONT];
    /**
     * Per font, the cumulative glyph x positions in its strip image, one entry longer than its
     * character array.
     */
    private static final short x_chars[][] = new short[MAX_FONT][];
    /**
     * Per font, the characters in strip order; an index here selects the boundaries in x_chars.
     */
    private static final char chars[][] = new char[MAX_FONT][];
    private static Bounds bounds = new Bounds(0, 0, 0, 0);
    /**
     * Pen position, advanced by each drawn glyph's width.
     */
    private static int x_pos;
    private static int y_pos;
    private static int mFont;
    private static Graphics GraphicsContext;

}
