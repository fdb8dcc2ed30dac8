/*
 * Shows a credits popup from the popup_cc layout: a title, an author row and a licence row, where
 * each row's text is underlined and opens a browser only when its URL is non-empty. Empty strings
 * decide visibility: no author hides the author label and shows extraText in its place if there is
 * any, while no licence hides both licence views. All six strings must be non-null, since each is
 * compared with equals.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import garrato.newringtones.sonneries.R;

public class CreditsDialogFragment extends AppCompatDialogFragment {
    public Button backButton;
    public TextView titleView;
    public String title;
    public TextView authorView;
    public TextView authorLinkView;
    public String author;
    public String authorLink;
    public TextView licenceView;
    public TextView licenceLinkView;
    public String licence;
    public String licenceLink;
    public String extraText;

    /**
     * The strings are only stored here; the views are looked up and filled when onCreateDialog
     * builds the dialog.
     */
    public CreditsDialogFragment(String title, String author, String authorLink, String licence, String licenceLink, String extraText) {
        this.title = title;
        this.author = author;
        this.authorLink = authorLink;
        this.licence = licence;
        this.licenceLink = licenceLink;
        this.extraText = extraText;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View customView = inflater.inflate(R.layout.popup_cc, null);
        builder.setView(customView);

        backButton = customView.findViewById(R.id.backBtn);
        titleView = customView.findViewById(R.id.RingtoneTitle);
        // The title gets no span, so it renders as plain text.
        SpannableString albumcontent = new SpannableString(title);
        titleView.setText(albumcontent);
        final AlertDialog mAlertDialog = builder.create();
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.setCancelable(false);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button cancels the dialog only while it is showing.
                if (mAlertDialog.isShowing()) {
                    mAlertDialog.cancel();
                }
            }
        });

        authorView = customView.findViewById(R.id.author);
        authorLinkView = customView.findViewById(R.id.authorLink);
        SpannableString authorlinkcontent = new SpannableString(author);
        // A non-empty authorLink underlines the whole author text and makes it clickable; with an
        // empty link the text is recoloured with cctextcolor and gets no click listener.
        if (!authorLink.equals("")) {
            authorlinkcontent.setSpan(new UnderlineSpan(), 0, authorlinkcontent.length(), 0);
            authorLinkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any failure to start the browser is ignored and the dialog stays open.
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(authorLink));
                        startActivity(browserIntent);
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            authorLinkView.setTextColor(getResources().getColor(R.color.cctextcolor));
        }
        // Example: author empty and extraText non-empty gives a hidden author label and a link
        // view showing extraText, still carrying the underline-free text but whatever click
        // listener or colour authorLink chose above.
        if (!author.equals("")) {
            authorView.setVisibility(View.VISIBLE);
            authorLinkView.setVisibility(View.VISIBLE);
            authorLinkView.setText(authorlinkcontent);
        } else {
            authorView.setVisibility(View.GONE);
            if (extraText.equals("")) {
                authorLinkView.setVisibility(View.GONE);
            } else {
                SpannableString extracontent = new SpannableString(extraText);
                authorLinkView.setVisibility(View.VISIBLE);
                authorLinkView.setText(extracontent);
            }
        }

        licenceView = customView.findViewById(R.id.licence);
        licenceLinkView = customView.findViewById(R.id.licenceLink);
        SpannableString licencelinkcontent = new SpannableString(licence);
        // Same rule as the author row: an underline and browser link only when licenceLink is
        // non-empty, otherwise the cctextcolor colour.
        if (!licenceLink.equals("")) {
            licencelinkcontent.setSpan(new UnderlineSpan(), 0, licencelinkcontent.length(), 0);
            licenceLinkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(licenceLink));
                        startActivity(browserIntent);
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            licenceLinkView.setTextColor(getResources().getColor(R.color.cctextcolor));
        }
        // Unlike the author row, an empty licence hides both views and has no fallback text.
        if (!licence.equals("")) {
            licenceView.setVisibility(View.VISIBLE);
            licenceLinkView.setVisibility(View.VISIBLE);
            licenceLinkView.setText(licencelinkcontent);
        } else {
            licenceView.setVisibility(View.GONE);
            licenceLinkView.setVisibility(View.GONE);
        }
        return mAlertDialog;
    }

}
