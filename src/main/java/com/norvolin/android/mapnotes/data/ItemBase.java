package com.norvolin.android.mapnotes.data;

import java.io.Serializable;
import java.util.UUID;

/**
 * 地図上に配置する各アイテム（テキスト、楕円等）の基底クラスです。
 */
public abstract class ItemBase implements Serializable {


    /** ID（主キー） */
    private Long id = null;
    /** ユニークID */
    private String uniqueId = UUID.randomUUID().toString();
    /** 親ID */
    private Long parentId = null;
    /** ソート番号 */
    private Integer sortNo = 0;
    /** 作成日時 */
    private String createdAt = null;
    /** 更新日時 */
    private String updatedAt = null;


    /**
     * IDを設定します。
     *
     * @param id ID
     */
    public final void setId(Long id) {
        // Null means the item has not been stored yet; the DAO exists() methods return false for
        // it.
        this.id = id;
    }

    /**
     * ユニークIDを設定します。
     *
     * @param uniqueId ユニークID
     */
    public final void setUniqueId(String uniqueId) {
        // Loaded rows replace the random UUID created at construction with the stored one, so
        // identity survives reloads.
        this.uniqueId = uniqueId;
    }

    /**
     * 親IDを設定します。
     *
     * @param parentId 親ID
     */
    public final void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    /**
     * ソート番号を設定します。
     *
     * @param sortNo ソート番号
     */
    public final void setSortNo(Integer sortNo) {
        // May become null when loaded from a NULL sort_no column; differsFrom then fails on
        // equals.
        this.sortNo = sortNo;
    }

    /**
     * 作成日時を設定します。
     *
     * @param date 日時を表す文字列
     */
    public final void setCreatedAt(String date) {
        this.createdAt = date;
    }

    /**
     * 更新日時を設定します。
     *
     * @param date 日時を表す文字列
     */
    public final void setUpdatedAt(String date) {
        this.updatedAt = date;
    }


    /**
     * IDを返します。
     *
     * @return ID
     */
    public final Long getId() {
        return this.id;
    }

    /**
     * ユニークIDを返します。
     *
     * @return ユニークID
     */
    public final String getUniqueId() {
        return this.uniqueId;
    }

    /**
     * 親IDを返します。
     * <p>アイテムが所属するノートのIDを意味します。</p>
     *
     * @return 親ID
     */
    public final Long getParentId() {
        return this.parentId;
    }

    /**
     * ソート番号を返します。
     *
     * @return ソート番号
     */
    public final Integer getSortNo() {
        return this.sortNo;
    }

    /**
     * 作成日時を返します。
     *
     * @return 作成日時
     */
    public final String getCreatedAt() {
        return this.createdAt;
    }

    /**
     * 更新日時を返します。
     *
     * @return 更新日時
     */
    public final String getUpdatedAt() {
        return this.updatedAt;
    }
}
