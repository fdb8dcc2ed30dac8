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

import garrato.newringtones.sonneries.R;

/**
 * Dialog showing a ringtone's title, author and licence. Each name opens its link in a browser
 * when that link is non-empty.
 */
public class CreditsDialogFragment extends c.b.c.q {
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
     * No string compared with equals may be null. An empty string marks a field as absent.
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
    public Dialog t0(Bundle savedInstanceState) {
        c.b.c.h_2.a_2 builder = new c.b.c.h_2.a_2(g());
        LayoutInflater inflater = g().getLayoutInflater();
        builder.a.i = inflater.inflate(R.layout.popup_cc, null);

        backButton = builder.a.i.findViewById(R.id.backBtn);
        titleView = builder.a.i.findViewById(R.id.RingtoneTitle);
        SpannableString albumcontent = new SpannableString(title);
        titleView.setText(albumcontent);
        final c.b.c.h_2 mAlertDialog = builder.a();
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.setCancelable(false);
        // The back button cancels the dialog explicitly.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Avoids cancelling a dialog that is no longer showing.
                if (mAlertDialog.isShowing()) {
                    mAlertDialog.cancel();
                }
            }
        });

        authorView = builder.a.i.findViewById(R.id.author);
        authorLinkView = builder.a.i.findViewById(R.id.authorLink);
        SpannableString authorlinkcontent = new SpannableString(author);
        // Only a non-empty link underlines the name and makes it clickable. Otherwise the text
        // gets the plain credit colour.
        if (!authorLink.equals("")) {
            authorlinkcontent.setSpan(new UnderlineSpan(), 0, authorlinkcontent.length(), 0);
            authorLinkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A failure to open the link is swallowed.
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(authorLink));
                        p0(browserIntent);
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            authorLinkView.setTextColor(s().getColor(R.color.cctextcolor));
        }
        // With no author, the link view is reused for extraText, or hidden when that is empty too.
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

        licenceView = builder.a.i.findViewById(R.id.licence);
        licenceLinkView = builder.a.i.findViewById(R.id.licenceLink);
        SpannableString licencelinkcontent = new SpannableString(licence);
        // Same rule as the author: only a non-empty link underlines and becomes clickable.
        if (!licenceLink.equals("")) {
            licencelinkcontent.setSpan(new UnderlineSpan(), 0, licencelinkcontent.length(), 0);
            licenceLinkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(licenceLink));
                        p0(browserIntent);
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            licenceLinkView.setTextColor(s().getColor(R.color.cctextcolor));
        }
        // An empty licence hides both licence views, even when licenceLink is set.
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
