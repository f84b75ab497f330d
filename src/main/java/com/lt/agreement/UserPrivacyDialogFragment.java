/*
 * Asks the user to accept the privacy terms, showing a message with two tappable links: one to a
 * privacy document and one to a software license document. Agreeing stores a true
 * privacy_agreement preference and closes the dialog. Disagreeing closes the dialog and finishes
 * the activity. The base dialog calls bindContent while the view is built and wires these handlers
 * to the agree and disagree buttons in onStart.
 */
package com.lt.agreement;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zendatro.healthmonitor.R;
import com.lt.base.BaseDialogFragment;

import java.util.Locale;

import span.UrlSpanFactory;

public class UserPrivacyDialogFragment extends BaseDialogFragment {


    public UserPrivacyDialogFragment() {
    }

    /**
     * Closes the hosting activity as well as the dialog.
     */
    private void onDisagree(View view) {
        dismiss();
        requireActivity().finish();
    }

    private void onAgree(View view) {
        // The dismiss must be explicit, because a listener set on the button replaces the dialog's
        // own dismiss-on-click handler.
        getApp().putPreference("privacy_agreement", true);
        dismiss();
    }

    @Override
    public void bindContent() {
        setDialogTitleRes(R.string.title_user_privacy_agreement);
        TextView textView = contentView.findViewById(R.id.tv);
        String format = getString(R.string.private_message_body);
        // Each link label is the document title wrapped by the book_sign format. The same labels
        // are placed into the body and then searched for below.
        String privacyProtection = getString(R.string.book_sign, getString(R.string.privacy_protection_instructions));
        String softwareLicenseAgreement = getString(R.string.book_sign, getString(R.string.software_license_agreement));
        String message = String.format(Locale.getDefault(), format, privacyProtection, softwareLicenseAgreement);
        SpannableString spannableString = new SpannableString(message);
        // The span covers the label's position and length: a 6-character label found at index 20
        // spans 20 to 26.
        int privacyProtectionIndex = message.lastIndexOf(privacyProtection);
        int privacyProtectionEndIndex = privacyProtectionIndex + privacyProtection.length();

        int softwareLicenseAgreementIndex = message.lastIndexOf(softwareLicenseAgreement);
        int softwareLicenseAgreementEndIndex = softwareLicenseAgreementIndex + softwareLicenseAgreement.length();
        spannableString.setSpan(UrlSpanFactory.create(privacyProtection, getString(R.string.config_url_privacy)), privacyProtectionIndex, privacyProtectionEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(UrlSpanFactory.create(softwareLicenseAgreement, getString(R.string.config_url_software)), softwareLicenseAgreementIndex, softwareLicenseAgreementEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // LinkMovementMethod passes taps on the spans to their click handlers. Without it the
        // links would be inert text.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }





    @Override
    public int getNegativeText() {
        return R.string.disagree;
    }

    @Override
    public int getPositiveText() {
        return R.string.agree;
    }

    @Override
    public int getNeutralText() {
        // Zero makes the base dialog leave out the neutral button.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_user_privacy;
    }

    @Override
    public View.OnClickListener getPositiveListener() {
        return this::onAgree;
    }

    @Override
    public View.OnClickListener getNegativeListener() {
        return this::onDisagree;
    }
}
