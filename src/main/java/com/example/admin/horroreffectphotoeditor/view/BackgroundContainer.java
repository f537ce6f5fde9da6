/*
 * Fragment with ten background buttons that all share one click handler. The handler turns the
 * clicked button's id into a number from 1 to 10 and passes it to the host activity through
 * onBackgroudSelect. The host activity must implement that interface, because each click casts
 * getActivity() to it and the cast throws ClassCastException otherwise.
 */
package com.example.admin.horroreffectphotoeditor.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.example.admin.horroreffectphotoeditor.R;

public class BackgroundContainer extends Fragment implements View.OnClickListener {

    ImageButton button, button2, button3, button4, button5,
            button6, button7, button8, button9, button10;

    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater,
                              @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means layout parameters on the XML root element are not
        // resolved against a container.
        View view = inflater.inflate (R.layout.background_container, null);
        button = view.findViewById (R.id.background1);
        button2 = view.findViewById (R.id.background2);
        button3 = view.findViewById (R.id.background3);
        button4 = view.findViewById (R.id.background4);
        button5 = view.findViewById (R.id.background5);
        button6 = view.findViewById (R.id.background6);
        button7 = view.findViewById (R.id.background7);
        button8 = view.findViewById (R.id.background8);
        button9 = view.findViewById (R.id.background9);
        button10 = view.findViewById (R.id.background10);

        // Every button uses this fragment as its listener, so onClick tells them apart by view id.
        button.setOnClickListener (this);
        button2.setOnClickListener (this);
        button3.setOnClickListener (this);
        button4.setOnClickListener (this);
        button5.setOnClickListener (this);
        button6.setOnClickListener (this);
        button7.setOnClickListener (this);
        button8.setOnClickListener (this);
        button9.setOnClickListener (this);
        button10.setOnClickListener (this);
        return view;
    }

    @Override
    public void onClick (View v) {
        // Each case passes the digit in its id name, from background1 through background10. A view
        // with any other id matches no case and does nothing.
        switch (v.getId ()) {
            case R.id.background1:
                ((onBackgroudSelect) getActivity ()).onBGSelect (1);
                break;
            case R.id.background2:
                ((onBackgroudSelect) getActivity ()).onBGSelect (2);
                break;
            case R.id.background3:
                ((onBackgroudSelect) getActivity ()).onBGSelect (3);
                break;
            case R.id.background4:
                ((onBackgroudSelect) getActivity ()).onBGSelect (4);
                break;
            case R.id.background5:
                ((onBackgroudSelect) getActivity ()).onBGSelect (5);
                break;
            case R.id.background6:
                ((onBackgroudSelect) getActivity ()).onBGSelect (6);
                break;
            case R.id.background7:
                ((onBackgroudSelect) getActivity ()).onBGSelect (7);
                break;
            case R.id.background8:
                ((onBackgroudSelect) getActivity ()).onBGSelect (8);
                break;
            case R.id.background9:
                ((onBackgroudSelect) getActivity ()).onBGSelect (9);
                break;
            case R.id.background10:
                ((onBackgroudSelect) getActivity ()).onBGSelect (10);
                break;
        }
    }

    /**
     * Callback the host activity implements to receive the chosen background number, from 1 to 10.
     */
    public interface onBackgroudSelect {
        void onBGSelect (int pos);
    }
}
