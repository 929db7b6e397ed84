package I1;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for the FastAdapter list library (renamed internals; the served library has no classes under these names): only the members this app's code calls. */
public interface a_2 {
    void a(RecyclerView.ViewHolder holder);

    void b(RecyclerView.ViewHolder holder);
}
