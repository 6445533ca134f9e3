/*
 * Shows a card-number entry screen with a confirm button; its fields are bound with ButterKnife
 * right after the parent class builds the view and unbound when the view is destroyed. Pressing
 * confirm inflates a dialog layout into an AlertDialog with a custom window background and shows
 * it; initData does nothing.
 */
package com.bramevia.tea.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bramevia.tea.R;

public class CardNumberBindFragment extends BaseCacheFragment {
    @BindView(R.id.tv_card_number)
    EditText tvCardNumber;
    @BindView(R.id.btn_bind_card_sure)
    Button btnBindCardSure;
    Unbinder unbinder;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_card_number_bind;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder comes from onCreateView; calling unbind again on the same instance throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_bind_card_sure)
    public void onViewClicked() {
        final View alertView = View.inflate(getContext(), R.layout.dialog_invite_family_members, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(alertView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_alert_share);
        alertDialog.show();
    }
}
