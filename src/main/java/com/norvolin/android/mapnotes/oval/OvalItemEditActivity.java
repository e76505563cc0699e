/*
 * Edit screen for one oval item. onCreate reads the action code and the OvalItem from the intent
 * extras, fills the thickness spinner and both color swatches from that item, and wires the
 * listeners created in the field initializers. Those listeners share state through the
 * package-visible fields. The spinner and the color pickers change ovalItem in place and repaint
 * the swatch layouts. OkClickListener returns the item together with actionType, while
 * CancelClickListener only finishes. Every listener dereferences these fields, so they must be
 * filled in onCreate before any listener can fire.
 */
package com.norvolin.android.mapnotes.oval;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.balloon2.Thickness;
import com.norvolin.android.mapnotes.customview.IconSpinnerAdapter;
import com.norvolin.android.mapnotes.customview.IconSpinnerRow;
import com.norvolin.android.mapnotes.data.OvalItem;

import java.util.ArrayList;
import java.util.List;

// カスタマイズ吹き出しのための画面
public class OvalItemEditActivity extends Activity{
    // アクション種別
    int actionType = 1;

    // 編集対象のオブジェクト
    OvalItem ovalItem = null;

    // 太さの一覧
    ArrayList thicknesses = null;

    // 内部色を表示するためのレイアウト
    LinearLayout innerColorLayout = null;
    // 枠色を表示するためのレイアウト
    LinearLayout frameColorLayout = null;

    // 太さ選択時のイベント
    private AdapterView.OnItemSelectedListener thicknessSelectedListener = new ThicknessSelectedListener(this);
    // 内部色選択時のイベント
    private View.OnClickListener innerColorClickListener = new InnerColorClickListener(this);
    // 枠色選択時のイベント
    private View.OnClickListener frameColorClickListener = new FrameColorClickListener(this);
    // OKボタン実行時のイベント
    private View.OnClickListener okClickListener = new OkClickListener(this);
    // キャンセルボタン実行時のイベント
    private View.OnClickListener cancelClickListener = new CancelClickListener(this);

    /**
     * オーバーライドされたcreateメソッドです。 VIEWの生成を実行する。
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Below API 26 the screen is locked to portrait; from API 26 on, no orientation is
        // requested here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // API Level 26 未満では縦画面に固定する
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // タイトル非表示
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 画面のビューを設定する。
        setContentView(R.layout.oval_item_edit);

        // 遷移元から渡されたパラメータをバンドルで取得する。
        Bundle parameters = this.getIntent().getExtras();

        // 実行種別を取り出す。
        this.actionType = OvalItemArgs.getActionType(parameters);
        // 対象のデータを取り出す。
        this.ovalItem = OvalItemArgs.getOvalItem(parameters);

        // ヘッダーを取得
        TextView headerTextView = findViewById(R.id.header_title_text_view);
        // Action code 1 selects the create title. Any other value, including 0 when the key is
        // missing, selects the edit title.
        headerTextView.setText((this.actionType == 1) ? R.string.oval_item_header_title_create : R.string.oval_item_header_title_edit);

        // コンボボックスにデータ設定
        this.thicknesses = Thickness.values();
        // Rows are added in the same order as thicknesses, so spinner position i always maps to
        // thicknesses index i. ThicknessSelectedListener relies on this to look up the selected
        // Thickness.
        List<IconSpinnerRow> spinnerItems = new ArrayList<>();
        for (int i = 0; i < this.thicknesses.size(); i++) {
            Thickness thickness = (Thickness)this.thicknesses.get(i);
            IconSpinnerRow item = new IconSpinnerRow(thickness.getThicknessId(), thickness.getThicknessDrawable());
            spinnerItems.add(item);
        }

        IconSpinnerAdapter adapter = new IconSpinnerAdapter(this.getApplicationContext(), R.layout.thickness_spinner_item, R.layout.thickness_spinner_dropdown_item, spinnerItems);

        Spinner spinner = findViewById(R.id.thickness_spinner);
        spinner.setAdapter(adapter);
        // 前回選択されていたアイテムを選択
        for (int i = 0; i < this.thicknesses.size(); i++) {
            Thickness thickness = (Thickness)this.thicknesses.get(i);
            // Selects the first thickness whose id equals the item's. For example, if the third
            // entry matches, position 2 is selected. If none matches, no selection is set and the
            // spinner keeps its default. The selection listener is attached only after this loop.
            if (thickness.getThicknessId().equals(this.ovalItem.getThicknessId())) {
                spinner.setSelection(i);
                break;
            }
        }
        // 太さを選択時のイベントを設定
        spinner.setOnItemSelectedListener(this.thicknessSelectedListener);

        // 内部色エリアを更新する
        this.innerColorLayout = findViewById(R.id.inner_color_layout);
        // The swatch starts with the stored inner color; InnerColorPickedListener repaints it when
        // a new color is chosen.
        this.innerColorLayout.setBackgroundColor(this.ovalItem.getInnerColor());
        // ボタンイベントを設定
        ImageView innerColorImageView = findViewById(R.id.inner_color_image_view);
        // Tapping the image, not the swatch layout, opens the inner color picker.
        innerColorImageView.setOnClickListener(this.innerColorClickListener);

        // 枠色エリアを更新する
        this.frameColorLayout = findViewById(R.id.frame_color_layout);
        // This swatch is likewise seeded from the stored frame color and repainted by
        // FrameColorPickedListener.
        this.frameColorLayout.setBackgroundColor(this.ovalItem.getFrameColor());
        // ボタンイベントを設定
        ImageView frameColorImageView = findViewById(R.id.frame_color_image_view);
        frameColorImageView.setOnClickListener(this.frameColorClickListener);

        // OKボタンにイベントリスナを設定する
        Button okButton = findViewById(R.id.ok_button);
        // OK returns the item, possibly changed, with RESULT_OK. The cancel button below finishes
        // without a result.
        okButton.setOnClickListener(this.okClickListener);
        // キャンセルボタンにイベントリスナを設定する。
        Button cancelButton = findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this.cancelClickListener);
    }
}
