/*
 * ButterKnife binder for PrivacyActivity. The constructor looks up and assigns tv_desc, throwing
 * if the view is missing or is not an AppCompatTextView. unbind sets that field back to null.
 */
package garrato.newringtones.sonneries;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class PrivacyActivity_ViewBinding implements Unbinder
{
    public PrivacyActivity target;

    public PrivacyActivity_ViewBinding(PrivacyActivity target, View source)
    {
        this.target = target;
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", AppCompatTextView.class);
    }

    @Override
    public void unbind()
    {
        target.tv_desc = null;
    }
}
