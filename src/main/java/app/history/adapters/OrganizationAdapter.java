/*
 * Shows each organization's name in a ListView row. The adapter holds the list it is given, not a
 * copy, so getCount and getView always read the caller's current list. getView inflates a row
 * once, keeps its TextView in a ViewHolder stored as the view's tag, and reuses both for recycled
 * rows.
 */
package app.history.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrelix.hello.android.R;
import com.ralrelix.hello.android.model.Organization;

import java.util.List;

public class OrganizationAdapter extends BaseAdapter {
    public Context context;
    public List<Organization> organizations;

    public OrganizationAdapter(Context context, List<Organization> organizations) {
        this.context = context;
        this.organizations = organizations;
    }

    public int getCount() {
        return this.organizations.size();
    }

    public Object getItem(int position) {
        return this.organizations.get(position);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows are inflated and searched for their TextView; recycled rows get their
        // holder back from the tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.organization_item, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.organization_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.nameView.setText(this.organizations.get(position).getName());

        return view;
    }

    public class ViewHolder {
        public TextView nameView;
    }
}
