/*
 * Shows a list screen whose rows come from listItems through an ArrayAdapter; addItems appends a
 * numbered row and asks the adapter to refresh the view.
 */
package com.fentatro.college.football.scores;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class MyListView extends ListActivity {
   ArrayList<String> listItems = new ArrayList<String>(); 
   ArrayAdapter<String> adapter;
   int clickCounter=0;

 

   /** Called when the activity is first created. */
   @Override
   public void onCreate(Bundle icicle) {
      super.onCreate(icicle);
      setContentView(R.layout.activity_list_item);            
      adapter = new ArrayAdapter<String>(this,
      android.R.layout.activity_list_item, android.R.id.text1, listItems);
      setListAdapter(adapter);    
   }

   public void addItems(){
      // The post-increment labels the first row "Clicked : 0" and the next "Clicked : 1".
      listItems.add("Clicked : "+clickCounter++);
      // The adapter shares listItems, so this redraws the list to show the new row.
      adapter.notifyDataSetChanged();
   }

}
