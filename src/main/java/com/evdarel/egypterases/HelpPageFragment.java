/*
 * One help page: it inflates its layout and shows the string and image resources whose ids arrive
 * in the "helpTextId" and "helpImageId" arguments. HelpScreen's adapter builds these arguments for
 * each page.
 */
package com.evdarel.egypterases;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class HelpPageFragment extends Fragment {
	
	TextView mHelpTextView;
	ImageView mHelpImageView;
	
	public HelpPageFragment() {
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View helpView = inflater.inflate(R.layout.help_page_fragment, container, false);
        mHelpTextView = (TextView) helpView.findViewById(R.id.help_page_text);
        mHelpImageView = (ImageView) helpView.findViewById(R.id.help_screen_iamge);
        
        // Both ids fall back to 0 when the argument is missing.
        int textId = getArguments().getInt("helpTextId", 0);
        int imgId = getArguments().getInt("helpImageId", 0);
        
        mHelpTextView.setText(textId);	
        mHelpImageView.setImageResource(imgId);

        return helpView;
    }
}
