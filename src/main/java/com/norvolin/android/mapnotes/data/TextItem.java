/*
 * Holds a text label placed at one geographic position, with its content, a size id, a style flags
 * integer and an ARGB color, on top of ItemBase's ids, sort number and timestamps. translate
 * projects the position to pixels, offsets it and converts it back into the same GeoPoint. The
 * bold, italic and underline accessors all read and rewrite the single styleFlags integer through
 * TextStyleFlags, and TextItemDao stores that integer as style_id. copy gives an independent
 * duplicate, and differsFrom compares content and drawing state.
 */
package com.norvolin.android.mapnotes.data;

import android.graphics.Point;

import com.google.android.gms.maps.GoogleMap;
import com.norvolin.android.mapnotes.balloon2.GeoPoint;

/**
 * テキストのレイヤデータを表します。
 */
public final class TextItem extends ItemBase implements Cloneable {


    /** テキストのデフォルト色 */
    public static final Integer DEFAULT_COLOR = 0xFF000000;

    /** 黒色（8桁ARGB書式） */
    public static final Integer BLACK = 0xFF000000;

    /** 半透明の白色（8桁ARGB書式） */
    public static final Integer TRANSLUCENT_WHITE = 0x66FFFFFF;

    /** テキストの内容 */
    private String content = null;
    /** テキストの表示位置 */
    private GeoPoint position;
    /** 文字のサイズID */
    private Integer sizeId = null;
    /** フォントのスタイル */
    private Integer styleFlags = null;
    /** フォントの色（8桁ARGB書式） */
    private Integer color = null;


    /**
     * コンストラクタです。
     */
    public TextItem() {
        // Defaults are null content, position 0,0, size id 24, style flags 0 and opaque black;
        // TextItemDao applies the same values to null columns.
        content = null;
        position = new GeoPoint(0, 0);
        sizeId = 24;
        styleFlags = 0;
        color = DEFAULT_COLOR;
    }


    /**
     * コンストラクタです。
     *
     * @param content  テキストの内容
     * @param position テキストの表示位置
     */
    public TextItem(String content, GeoPoint position) {
        // The position GeoPoint is kept by reference, so translate and the E6 setters also move
        // the caller's object.
        this.content = content;
        this.position = position;
        sizeId = 24;
        styleFlags = 0;
        color = DEFAULT_COLOR;
    }


    /**
     * このアイテムの投影領域の座標を返します。
     *
     * @param googleMap Googleマップ
     * @return このアイテムの投影領域の座標
     */
    public final Point projectPosition(GoogleMap googleMap) {
        // Uses the map's current projection, so the pixel point changes with pan and zoom.
        return this.position.toPoint(googleMap);
    }

    /**
     * テキストの内容を設定します。
     *
     * @param content テキストの内容
     */
    public final void setContent(String content) {
        this.content = content;
    }


    /**
     * 文字のサイズIDを設定します。
     *
     * @param sizeId 文字のサイズID
     */
    public final void setSizeId(Integer sizeId) {
        this.sizeId = sizeId;
    }


    /**
     * フォントのスタイルを設定します。
     *
     * @param styleFlags フォントのスタイル
     */
    public final void setStyleFlags(Integer styleFlags) {
        this.styleFlags = styleFlags;
    }


    /**
     * フォントの色（8桁ARGB書式）を設定します。
     *
     * @param color フォントの色（8桁ARGB書式）
     */
    public final void setColor(Integer color) {
        this.color = color;
    }



    /**
     * 文字を指定位置だけ移動します。
     *
     * @param googleMap Googleマップ
     * @param xDiff     X方向のピクセル差分
     * @param yDiff     Y方向のピクセル差分
     */
    public final void translate(GoogleMap googleMap, Integer xDiff, Integer yDiff) {
        // 投影ピクセル位置を取得
        Point position = this.projectPosition(googleMap);

        // 平行移動
        Point ptNewOrigin = new Point(position.x + xDiff, position.y + yDiff);

        // 更新された座標値をGeoPointへ変換して設定
        this.position.setFromPoint(googleMap, ptNewOrigin.x, ptNewOrigin.y);
    }


    /**
     * 設定されているテキストの内容を返します。
     *
     * @return 設定されているテキストの内容
     */
    public final String getContent() {
        return this.content;
    }

    /**
     * 設定されている緯度(E6)を返します。
     *
     * @return 設定されている緯度(E6)
     */
    public final int getLatitude() {
        // Returns the E6 integer form that TextItemDao stores in latitude_e6.
        return this.position.getLatitudeE6();
    }

    /**
     * 設定されている経度(E6)を返します。
     *
     * @return 設定されている経度(E6)
     */
    public final int getLongitude() {
        return this.position.getLongitudeE6();
    }


    /**
     * 文字のサイズIDを返します。
     *
     * @return 文字のサイズID
     */
    public final Integer getSizeId() {
        return this.sizeId;
    }


    /**
     * フォントのスタイルを返します。
     *
     * @return フォントのスタイル
     */
    public final Integer getStyleFlags() {
        return this.styleFlags;
    }


    /**
     * フォントの色（8桁ARGB書式）を返します。
     *
     * @return フォントの色（8桁ARGB書式）
     */
    public final Integer getColor() {
        return this.color;
    }


    /**
     * 太字状態を返します。
     *
     * @return 太字状態
     */
    public final Boolean isBold() {
        // Wraps the stored integer in a new TextStyleFlags on each call; nothing is cached, so the
        // answer reflects the current styleFlags.
        return new TextStyleFlags(this.styleFlags).isBold();
    }


    /**
     * 斜体状態を返します。
     *
     * @return 斜体状態
     */
    public final Boolean isItalic() {
        return new TextStyleFlags(this.styleFlags).isItalic();
    }


    /**
     * 下線付き状態を返します。
     *
     * @return 下線付き状態
     */
    public final Boolean isUnderline() {
        return new TextStyleFlags(this.styleFlags).isUnderline();
    }


    /**
     * 緯度を設定します。
     *
     * @param y 緯度(E6)
     */
    public final void setLatitude(int y) {
        // Changes the position GeoPoint in place rather than replacing it.
        this.position.setLatitudeE6(y);
    }

    /**
     * 経度を設定します。
     *
     * @param x 経度(E6)
     */
    public final void setLongitude(int x) {
        this.position.setLongitudeE6(x);
    }


    /**
     * 太字状態を設定します。
     *
     * @param bold 太字状態
     */
    public final void setBold(Boolean bold) {
        // Asks TextStyleFlags for the flags value with bold set to the argument and stores it
        // back. isBold and the DAO read that same integer.
        this.styleFlags = new TextStyleFlags(this.styleFlags).withBold(bold);
    }

    /**
     * 斜体状態を設定します。
     *
     * @param italic 斜体状態
     */
    public final void setItalic(Boolean italic) {
        this.styleFlags = new TextStyleFlags(this.styleFlags).withItalic(italic);
    }

    /**
     * 下線付き状態を設定します。
     *
     * @param underline 下線付き状態
     */
    public final void setUnderline(Boolean underline) {
        this.styleFlags = new TextStyleFlags(this.styleFlags).withUnderline(underline);
    }


    /**
     * テキストのディープコピーを行います。
     *
     * @return コピーしたテキスト
     */
    public final TextItem copy() {

        TextItem copy;
        try {
            // As with OvalItem, the shallow copy keeps ItemBase's id and unique id, so the copy
            // names the same database row as the original.
            copy = (TextItem) super.clone();
            // ソート番号をディープコピー
            Integer sortNo = this.getSortNo();
            if (sortNo != null) {
                copy.setSortNo(new Integer(sortNo));
            }
            // テキストの内容文字列のディープコピー
            if (this.content != null) {
                copy.content = new String(this.content);
            }

            // 座標をディープコピー
            if (this.position != null) {
                // A fresh GeoPoint lets translate or the E6 setters on the copy leave the
                // original's position unchanged. A null position stays null.
                copy.position = new GeoPoint(this.position.getLatitudeE6(), this.position.getLongitudeE6());
            }
            // 文字のサイズIDをディープコピー
            if (this.sizeId != null) {
                copy.sizeId = new Integer(this.sizeId);
            }
            // フォントのスタイルをディープコピー
            if (this.styleFlags != null) {
                copy.styleFlags = new Integer(this.styleFlags);
            }
            // フォントの色（8桁ARGB書式）をディープコピー
            if (this.color != null) {
                copy.color = new Integer(this.color);
            }

        } catch (CloneNotSupportedException e) {
            // Written as a throw so the compiler sees copy assigned on every path to the return.
            throw sneakyThrow(e);
        }
        return copy;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    /**
     * このTextItemと指定されたTextItemに差異があるかどうかを判定します。
     * <p>引数に指定された superset データに差分がある場合は true を返します。</p>
     *
     * @param superset 比較対象の TextItem
     * @return 差分があるかどうか
     */
    public final boolean differsFrom(TextItem superset) {
        // True when the sort number, content, position, size id, style flags or color differs.
        // Content is compared with equals, so equal text in separate String objects counts as
        // unchanged. Ids and timestamps are ignored.
        return !this.getSortNo().equals(superset.getSortNo())
                || !this.content.equals(superset.content)
                || this.position.getLatitude() != superset.position.getLatitude()
                || this.position.getLongitude() != superset.position.getLongitude()
                || !this.sizeId.equals(superset.sizeId)
                || !this.styleFlags.equals(superset.styleFlags)
                || !this.color.equals(superset.color);
    }

    /**
     * 検査例外を宣言なしでそのまま送出します。
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets the checked exception escape unwrapped and undeclared; the method
        // only throws.
        throw (T) thrown;
    }

}
