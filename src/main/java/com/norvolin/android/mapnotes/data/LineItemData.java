/*
 * Holds a line's style, not its points: a colour, a thickness id and start and end cap ids, with
 * field defaults used for new lines and for NULL columns. getLineWidth maps the thickness id to a
 * dimen resource through Thickness. The arrow size methods turn that dimen into pixels and add a
 * density-scaled margin, so arrowheads grow with the line. copy relies on Object.clone.
 */
package com.norvolin.android.mapnotes.data;

import android.content.Context;

import com.norvolin.android.mapnotes.balloon2.Thickness;

/**
 * 線のスタイル（色、太さ、始点・終点の形）のレイヤデータを表します。点は LineItemPoint が持ちます。
 */
public final class LineItemData extends ItemBase implements Cloneable {

    /** 線のデフォルト色 */
    public static final Integer DEFAULT_COLOR = 0xFF000000;

    /** 線の色（8桁ARGB書式） */
    private Integer color = DEFAULT_COLOR;
    /** 線の太さID */
    private Integer thickness = 2;
    /** 始点の形ID（1:矢印、2:四角、3:丸） */
    private Integer startCap = 3;
    /** 終点の形ID（1:矢印、2:四角、3:丸） */
    private Integer endCap = 1;

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public Integer getThickness() {
        return thickness;
    }

    public void setThickness(Integer thickness) {
        this.thickness = thickness;
    }

    public Integer getStartCap() {
        return startCap;
    }

    public void setStartCap(Integer startCap) {
        this.startCap = startCap;
    }

    public Integer getEndCap() {
        return endCap;
    }

    public void setEndCap(Integer endCap) {
        this.endCap = endCap;
    }

    /**
     * 線の太さの dimen リソースIDを返します。
     */
    public Integer getLineWidth() {
        return Thickness.findById(thickness).getThicknessDimen();
    }

    /**
     * 矢印の羽の横への広がり（ピクセル）を返します。線が太いほど大きくなります。
     */
    public int getArrowLength(Context context) {
        // With a 4 px line on a density 2 screen: 2*4 + round(6*2) = 20 px.
        return 2 * linePixels(context) + dp(context, 6);
    }

    /**
     * 矢印の線方向の奥行き（ピクセル）を返します。線の端はこの分だけ手前で止まります。
     */
    public int getArrowWidth(Context context) {
        // Same inputs: 3*4 + round(8*2) = 28 px; with 3 and 8 against 2 and 6, the depth always
        // exceeds the spread.
        return 3 * linePixels(context) + dp(context, 8);
    }

    private int linePixels(Context context) {
        return context.getResources().getDimensionPixelSize(getLineWidth());
    }

    private static int dp(Context context, int dp) {
        // Rounds to the nearest pixel, e.g. 6 dp at density 1.5 gives 9 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * コピーを返します。フィールドはすべて不変の値なので、複製で足ります。
     */
    public LineItemData copy() {
        try {
            // clone copies every field, including the ones inherited from ItemBase such as id and
            // parent id, so the copy refers to the same row.
            return (LineItemData) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be thrown because the class implements Cloneable; rethrowing it unchecked
            // keeps copy free of a checked exception.
            throw new IllegalStateException(e);
        }
    }
}
