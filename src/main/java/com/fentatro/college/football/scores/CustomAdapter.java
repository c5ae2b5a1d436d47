/*
 * Binds one game row of the score list by letting SimpleAdapter inflate or recycle the row, then
 * setting every text and image view itself from the row's map. It also shows or hides two
 * possession indicators based on the map's "hasBall" value. The maps come from
 * MainActivity.genHTML, which fills every key read here.
 */
package com.fentatro.college.football.scores;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomAdapter extends SimpleAdapter {

  public CustomAdapter(Context context,
                       List<? extends Map<String, ?>> data, int resource,
                       String[] from, int[] to) {
    super(context, data, resource, from, to);
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    // The base class handles inflating or reusing the row; the code below then overwrites the
    // views directly, so the from/to binding is not what decides the final text.
    View v = super.getView(position, convertView, parent);

    // The item is cast to HashMap, so callers must pass HashMap rows; a missing key such as "date"
    // makes toString throw on null.
    HashMap<String, Object> hm = (HashMap<String, Object>)super.getItem(position);
    SmartImageView image = (SmartImageView) v.findViewById(R.id.awayTeamImage);
    SmartImageView image2 = (SmartImageView) v.findViewById(R.id.homeTeamImage);
    TextView txt1 = (TextView) v.findViewById(R.id.date);
    TextView txt2 = (TextView) v.findViewById(R.id.link);
    TextView txt3 = (TextView) v.findViewById(R.id.awayTeam);
    TextView txt3a = (TextView) v.findViewById(R.id.awayScore);
    TextView txt3b = (TextView) v.findViewById(R.id.at);
    TextView txt3c = (TextView) v.findViewById(R.id.homeTeam);
    TextView txt3d = (TextView) v.findViewById(R.id.homeScore);
    TextView txt4 = (TextView) v.findViewById(R.id.status);
    TextView txt5 = (TextView) v.findViewById(R.id.clickhere);
    ImageView away = (ImageView) v.findViewById(R.id.imageView1);
    ImageView home = (ImageView) v.findViewById(R.id.imageView2);

    String awayTeamImage = (String)hm.get("awayTeamImage");
    String homeTeamImage = (String)hm.get("homeTeamImage");
    // The image URL strings come from team ids, so an empty id still yields a URL rather than
    // null.
    image.setImageUrl(awayTeamImage);
    image2.setImageUrl(homeTeamImage);
    txt1.setText(hm.get("date").toString());
    txt2.setText(hm.get("link").toString());
    txt3.setText(hm.get("awayTeam").toString());
    txt3a.setText(hm.get("awayScore").toString());
    txt3b.setText(hm.get("at").toString());
    txt3c.setText(hm.get("homeTeam").toString());
    txt3d.setText(hm.get("homeScore").toString());
    txt4.setText(hm.get("status").toString());
    txt5.setText(hm.get("clickhere").toString());
    
    // hide away/home image
    away.setVisibility(View.VISIBLE);
    home.setVisibility(View.VISIBLE);
    // Both indicators are made visible first because a recycled convertView may still carry GONE
    // from an earlier row. Then "none" hides both, "away" hides only the home indicator, and
    // "home" hides only the away one.
    if(hm.get("hasBall").equals("none")) {
	away.setVisibility(View.GONE);
	home.setVisibility(View.GONE);
    } else if(hm.get("hasBall").equals("away")) {
	home.setVisibility(View.GONE);
    } else if(hm.get("hasBall").equals("home")) {
	away.setVisibility(View.GONE);
    }
    return v;
  }
}
