/*
 * Fragment that shows the fragment_qr_code_bind layout and loads no data.
 */
package com.bramevia.tea.fragment;

import com.bramevia.tea.R;

public class QrCodeBindFragment extends BaseCacheFragment {

  @Override
  protected void initData() {

  }
  @Override protected int getLayoutId() {
    return R.layout.fragment_qr_code_bind;
  }

}
