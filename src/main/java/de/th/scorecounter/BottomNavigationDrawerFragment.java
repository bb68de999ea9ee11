package de.th.scorecounter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.navigation.NavigationView;

/**
 * The navigation drawer that slides up from the bottom bar. A tap on an entry sends the entry's
 * id name ("openSpielliste", ...) to the activity that holds the drawer, then the drawer closes.
 */
public class BottomNavigationDrawerFragment extends BottomSheetDialogFragment {

    public interface ItemClickListener {
        void onNavigationItemClick(String strMenu);
    }

    public static BottomNavigationDrawerFragment newInstance() {
        return new BottomNavigationDrawerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NavigationView navigationView = (NavigationView) inflater.inflate(R.layout.fragment_bottom_navigation_drawer, container, false);
        navigationView.setNavigationItemSelectedListener(item -> {
            ((ItemClickListener) requireActivity()).onNavigationItemClick(getResources().getResourceEntryName(item.getItemId()));
            dismiss();
            return true;
        });
        return navigationView;
    }
}
