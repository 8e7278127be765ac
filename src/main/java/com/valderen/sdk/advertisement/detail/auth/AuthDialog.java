/*
 * Collects a name and phone number in a dialog and reports them to the server before handing them
 * to an AuthCallback. newInstance stores the ad bean in the arguments; onCreateView reads it back
 * and wires the views, hiding the name field when the bean asks for phone-only authorization.
 * Pressing commit checks that every visible field is filled, shows a wait dialog, and sends the
 * step type, name and phone through AdReportServiceImpl; success and failure both close the wait
 * dialog and call the callback. The dialog does not dismiss itself after submitting, so the
 * callback receives it to close.
 */
package com.valderen.sdk.advertisement.detail.auth;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.valderen.sdk.R;
import com.valderen.sdk.device.http.HttpResultListener;
import com.valderen.sdk.api.report.AdReportServiceImpl;
import com.valderen.sdk.bean.AdOperatorResBean;
import com.valderen.sdk.bean.AdsBean;
import com.valderen.sdk.bean.ads_type.AuthType;
import com.valderen.sdk.util.DialogUtil;
import com.valderen.sdk.util.ToastUtil;

public class AuthDialog extends DialogFragment {

  /**
   * Created in loadArguments and shown for the whole request; both listener paths dismiss it.
   */
  private ProgressDialog progressDialog;
  private AdsBean adsBean;
  /**
   * May be null; a result that arrives while it is unset is dropped once the wait dialog closes.
   */
  private AuthCallback callback;

  public static AuthDialog newInstance(AdsBean adsBean) {
    AuthDialog dialog = new AuthDialog();
    Bundle args = new Bundle();
    // The bean travels as a Serializable; loadArguments reads it back under the same key.
    args.putSerializable("data", adsBean);
    dialog.setArguments(args);
    return dialog;
  }

  /**
   * Runs from onCreateView, so the wait dialog and bean are rebuilt each time the view is created;
   * bindViews and submit depend on both.
   */
  private void loadArguments() {
    progressDialog = DialogUtil.createWaitDialog(getContext());
    adsBean = (AdsBean) getArguments().getSerializable("data");
  }

  private void bindViews(View view) {
    view.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        asDialog().dismiss();
      }
    });

    final EditText phoneInput = (EditText) view.findViewById(R.id.auth_phone);
    final EditText nameInput = (EditText) view.findViewById(R.id.auth_name);
    // Phone-only auth hides the name field with its divider and title; the visibility check at
    // commit then skips the name, which goes out as an empty string.
    if (adsBean.getAuthType().equals(AuthType.PHONE)) {
      nameInput.setVisibility(View.GONE);
      view.findViewById(R.id.authName_divider).setVisibility(View.GONE);
      view.findViewById(R.id.auth_name_title).setVisibility(View.GONE);
    }

    Button commit = (Button) view.findViewById(R.id.auth_commit);
    commit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String name = nameInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        // A field counts as missing only if it is visible and empty after trimming, so input of
        // spaces alone fails.
        if ((TextUtils.isEmpty(name) && nameInput.getVisibility() == View.VISIBLE)
            || (TextUtils.isEmpty(phone) && phoneInput.getVisibility() == View.VISIBLE)) {
          ToastUtil.showToast(getContext(), "请补全信息");
          return;
        }
        submit(adsBean, name, phone);
      }
    });
  }

  private void submit(final AdsBean bean, final String name, final String phone) {
    progressDialog.show();
    new AdReportServiceImpl().reportAdOperator(getContext(),
        bean.getStepType().getTypeValue(),
        name, phone,
        new HttpResultListener() {
          // The response contents are not read; any success just forwards the entered values.
          public void onResult(AdOperatorResBean adOperatorResBean) {
            progressDialog.dismiss();
            if (callback != null) {
              callback.onAuthSubmitted(asDialog(), name, phone);
            }
          }

          @Override public void httpSuccess(Object obj) {
            // A result of any other type would throw ClassCastException here.
            onResult((AdOperatorResBean) obj);
          }

          @Override public void httpFailed(int errorCode, String msg) {
            progressDialog.dismiss();
            if (callback != null) {
              // Passes the failure message on; the error code is dropped.
              callback.onAuthFailed(asDialog(), msg);
            }
          }
        });
  }

  private DialogFragment asDialog() {
    return this;
  }

  public void setCallback(AuthCallback callback) {
    this.callback = callback;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Requested before the view is created, since a window feature must be set before the dialog's
    // content.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    View root = inflater.inflate(R.layout.valderen_fragment_auth, null);
    loadArguments();
    bindViews(root);
    return root;
  }

  @Override
  public void onStart() {
    super.onStart();
  }
}
