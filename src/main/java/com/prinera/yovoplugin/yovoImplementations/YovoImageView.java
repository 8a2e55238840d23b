package com.prinera.yovoplugin.yovoImplementations;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prinera.yovoplugin.common.EPivol;
import com.prinera.yovoplugin.core.DisplayInfo;

/**
 * An ImageView with its size, pivot and position on the screen.
 * The position is a fraction of the screen (DisplayInfo._WIDTH, _HEIGHT);
 * the pivot is the point of the image that sits at that position
 * (kept as the view's own pivot, so scaling also goes round it).
 */
public class YovoImageView {

    public ImageView m_image = null;
    public int m_width = 0;
    public int m_height = 0;
    public int m_posX = 0;
    public int m_posY = 0;

    public YovoImageView(Activity activity, int idResource) {
        m_image = new ImageView(activity);
        if (idResource > 0) m_image.setImageResource(idResource);
    }

    public void SetSize(int width, int height) {
        m_width = width;
        m_height = height;
        SetSize(m_image, width, height);
    }

    public void SetPivol(EPivol pivolW, EPivol pivolH) {
        SetPivol(m_image, pivolW, pivolH, m_width, m_height);
    }

    public void SetPos(DisplayInfo displayInfo, float pos_X, float pos_Y) {
        SetPos(displayInfo, m_image, pos_X, pos_Y);
        m_posX = (int) m_image.getX();
        m_posY = (int) m_image.getY();
    }

    public static void SetSize(ImageView image, int width, int height) {
        ViewGroup.LayoutParams params = image.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        image.setLayoutParams(params);
    }

    public static void SetPivol(ImageView image, EPivol pivolW, EPivol pivolH, float width, float height) {
        image.setPivotX(width * GetPivolPart(pivolW));
        image.setPivotY(height * GetPivolPart(pivolH));
    }

    // pos_X, pos_Y: fractions of the screen where the pivot of the image sits
    public static void SetPos(DisplayInfo displayInfo, ImageView image, float pos_X, float pos_Y) {
        image.setX((int) (pos_X * displayInfo._WIDTH - image.getPivotX()));
        image.setY((int) (pos_Y * displayInfo._HEIGHT - image.getPivotY()));
    }

    // left / top -> 0, center -> half, right / bottom -> the whole side
    private static float GetPivolPart(EPivol pivol) {
        switch (pivol) {
            case _RIGHT:
            case _BOTTON:
                return 1.0f;
            case _CENTER:
                return 0.5f;
            default:
                return 0.0f;
        }
    }
}
