/*
 * Screen where the user types an address, runs a geocoding search and picks one result to hand
 * back to the caller. onCreate wires the search icon, the result list and the close button to
 * their listeners. SearchClickListener starts a GeocodeTask, whose onPostExecute passes the
 * geocoder's list to showAddresses. showAddresses stores that list in the addresses field, which
 * all these classes share, and builds rows whose ids are list indexes. ResultClickListener then
 * maps a tapped position back to the same Address and returns it through setResult.
 */
package com.norvolin.android.mapnotes.address;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Address;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvolin.android.mapnotes.R;
import com.norvolin.android.mapnotes.customview.ItemClickListener;
import com.norvolin.android.mapnotes.customview.LabelRow;
import com.norvolin.android.mapnotes.customview.ListViewLayout;
import com.norvolin.android.mapnotes.customview.SearchResultAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressSearchActivity extends Activity {
  /**
   * Package-visible so SearchClickListener can read the query text from it.
   */
  EditText addressEditText = null;
  /**
   * Holds the latest geocoder results, and ResultClickListener indexes into it. onCreate sets it
   * to an empty list, so a tap before any search returns early.
   */
  List addresses = null;

  private ListViewLayout resultList = null;
  private SearchResultAdapter adapter = null;

  private View.OnClickListener searchListener = new SearchClickListener(this);
  private ItemClickListener itemListener = new ResultClickListener(this);
  private View.OnClickListener closeListener = new CloseClickListener(this);

  /**
   * Called from GeocodeTask.onPostExecute on the UI thread. A null or empty list stores that value
   * and shows the not-found layout, and the old adapter is left in place but hidden. Otherwise
   * each Address becomes a row whose id is its index, so row i maps back to addresses.get(i).
   */
  protected final void showAddresses(List addresses) {
    this.addresses = addresses;

    LinearLayout existLayout = (LinearLayout)findViewById(R.id.list_exist_layout);
    LinearLayout notExistLayout = (LinearLayout)findViewById(R.id.list_not_exist_layout);

    if (addresses == null) {
      existLayout.setVisibility(View.GONE);
      notExistLayout.setVisibility(View.VISIBLE);

      return;
    }

    if (addresses.size() <= 0) {
      existLayout.setVisibility(View.GONE);
      notExistLayout.setVisibility(View.VISIBLE);

      return;
    }

    existLayout.setVisibility(View.VISIBLE);
    notExistLayout.setVisibility(View.GONE);

    List list = new ArrayList();
    for (int i = 0; i < addresses.size(); i++) {
      Address address = (Address)addresses.get(i);

      Long id = (long)i;

      // The last address line becomes the row label, and ResultClickListener returns the same line
      // as the name.
      int maxindex = address.getMaxAddressLineIndex();
      String name = address.getAddressLine(maxindex);

      list.add(new LabelRow(id, name));
    }

    // A new adapter is built for each search, replacing the previous results.
    adapter = new SearchResultAdapter(this.getApplicationContext(), R.layout.address_search_list_item, R.color.mid_gray, R.color.light_gray, list);

    adapter.setItemClickListener(itemListener);
    resultList.setAdapter(adapter);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // 活動の作成
    super.onCreate(savedInstanceState);

    // Portrait orientation is requested only below Android O (API 26).
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      // 端末を垂直方向に固定
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // タイトルバー非表示化
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    // requestWindowFeature has to run before setContentView, because Android throws once content
    // has been added.
    setContentView(R.layout.address_search);

    // ダイアログを開始したコンテキストから投げられた引数を参照
    Intent i = getIntent();
    Bundle extras = i.getExtras();

    @SuppressWarnings("unused")
    double latitude = AddressBundle.getLatitude(extras);
    @SuppressWarnings("unused")
    double longitude = AddressBundle.getLongitude(extras);

    // 表示するダイアログのレイアウトの組み立て
    addresses = new ArrayList();
    addressEditText = (EditText)findViewById(R.id.address_edit_text);
    ((ImageView)findViewById(R.id.search_image_view)).setOnClickListener(searchListener);
    resultList = (ListViewLayout)findViewById(R.id.list_view);
    ((Button)findViewById(R.id.close_button)).setOnClickListener(closeListener);
  }
}
