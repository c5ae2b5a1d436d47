/*
 * Shows a list of college football games fetched from a remote XML feed and lets the user refresh,
 * reset or filter it by team name. refresh starts a background thread that runs getHTML. getHTML
 * downloads the games feed and a team-name feed, turns each game element into a Game, and posts
 * the list to the UI thread. genHTML then turns each Game into a row map, applies the current
 * filter_text and installs a new CustomAdapter. filter_text is shared state: onClick sets it, and
 * genHTML can replace it with the launching intent's "filter_text" extra.
 */
package com.fentatro.college.football.scores;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Team-name feed: its "category" elements carry a "statsId" and a "name" that searchTeamNames
     * matches against game team ids.
     */
    private static final String TEAMNAMES = "http://msn.foxsports.com/nugget/10016_24__1";
    /**
     * Prefix to which a row's game id is appended when the row is tapped.
     */
    private static final String FOXCFB = "http://msn.foxsports.com/collegefootball/gameTrax?gameId=";
    String team_count = "0";
    /**
     * null or "refresh" lists every game, "reset" also lists every game, and any other text keeps
     * only games whose team names contain it, ignoring case.
     */
    String filter_text = null; // set to null to get entire feed
    protected SimpleAdapter dataAdapter;
    protected LinkedList<HashMap<String, String>> adapterDataList =
  	        new LinkedList<HashMap<String, String>>();
    /**
     * Kept as a field so onClick can tell the reset button from the refresh button by identity.
     */
    ImageButton btn2;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final ImageButton btn = (ImageButton) findViewById(R.id.refresh);
    		btn.setOnClickListener(this);
    	btn2 = (ImageButton) findViewById(R.id.reset);
		btn2.setOnClickListener(this);
        // The first load starts right away; the list stays empty until the background fetch posts
        // its result.
        refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) { 
    	System.out.println(item.getItemId());
    	
    switch (item.getItemId()) {
        case R.id.byTeamName:
			// Opens FilterActivity; genHTML later reads any "filter_text" extra from the intent
			// that started this activity.
			filterByTeamName();
            return true;

        case R.id.exit:
            finish();
        default:
            return super.onOptionsItemSelected(item);
    }
}

    private void filterByTeamName() {
	  Intent i = new Intent(this, FilterActivity.class);
	  startActivity(i);
    }
    
    /**
     * Runs on the thread started by refresh and blocks on two network reads. The UI is touched
     * only through the runOnUiThread post at the end.
     */
    public void getHTML(String urlToRead)
    { 	
        try {          
                // Reflection sets StrictMode's LAX thread policy so network calls on the current
                // thread are not rejected; any failure, such as the class being absent, is
                // silently ignored.
                Class<?> strictModeClass = Class.forName("android.os.StrictMode");
                Class<?> threadPolicyClass = Class.forName("android.os.StrictMode$ThreadPolicy");
                Field laxPolicyField = threadPolicyClass.getField("LAX");
                Object laxPolicyObject = laxPolicyField.get(null);
                Method method_setThreadPolicy = strictModeClass.getMethod("setThreadPolicy", threadPolicyClass);
                method_setThreadPolicy.invoke(null, laxPolicyObject);
        }
        catch (Exception ex){} 

        URL url;
        String result = "";
    	final ArrayList<Game> games = new ArrayList<Game>();
    	
        try { 
        		url = new URL(urlToRead);
        		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        		conn.setRequestMethod("GET");
        		BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line;
                while ((line = rd.readLine()) != null) 
                {
                    // Lines are joined with no separator, so the parsed XML sees the body without
                    // its line breaks.
                    result += line;
                }
                rd.close();
                 
                DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder(); 
                Document doc = builder.parse(new InputSource(new StringReader(result)));
     	        NodeList nList = doc.getElementsByTagName("game");
     	      
     	        // Get team id/team name XML data
     	        DocumentBuilder builder2 = DocumentBuilderFactory.newInstance().newDocumentBuilder();
     	        // The team-name feed is downloaded again on every refresh, not cached.
     	        Document doc2 = builder2.parse(new URL(TEAMNAMES).openStream());
     	        
     	        NodeList nList2 = doc2.getElementsByTagName("category");
     	       
     	        // iterate through games
     	        for (int temp = 0; temp < nList.getLength(); temp++) { 
     		 	Node nNode = nList.item(temp);
                    // Only element nodes are read, so any other node type in the NodeList is
                    // skipped.
                    if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                      Game game = new Game();
    		    Element eElement = (Element) nNode;
                      game.setAwayTeamRank(eElement.getAttribute("awayTeamRank"));
                      game.setHomeTeamRank(eElement.getAttribute("homeTeamRank"));
                      game.setAwayScore(eElement.getAttribute("awayScore"));
                	    game.setAwayStatsGlobalId(eElement.getAttribute("awayId"));
                	    // Prefers the name from the team-name feed; when searchTeamNames finds no
                	    // matching statsId it returns "", and the game's own "awayTeam" attribute
                	    // is used instead.
                	    String awayTeam = searchTeamNames(eElement.getAttribute("awayId"), nList2);
                	    if(awayTeam == "") {
                		awayTeam = eElement.getAttribute("awayTeam");
                	    }
                	    game.setAwayTeam(awayTeam);
                    game.setGameDate(eElement.getAttribute("gameDate"));
                    game.setGameStatus(eElement.getAttribute("gameStatus"));
                	    game.setHomeScore(eElement.getAttribute("homeScore"));
                	    game.setHomeStatsGlobalId(eElement.getAttribute("homeId"));
                	    String homeTeam = searchTeamNames(eElement.getAttribute("homeId"), nList2);
                	    if(homeTeam == "") {
                		homeTeam = eElement.getAttribute("homeTeam");
                	    }
                	    game.setHomeTeam(homeTeam);
                	    game.setStatsGameId(eElement.getAttribute("gameId"));
                	    game.setHomeHaveBall(eElement.getAttribute("homeHaveBall"));
                	    game.setAwayHaveBall(eElement.getAttribute("awayHaveBall"));
                	    

                      games.add(game);     
    		    }          
     	    }
        } catch (Exception ex) {ex.printStackTrace();}         
        // genHTML replaces the ListView's adapter, so it must run on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                genHTML(games);
            }
        });
    }
    
    /**
     * Builds one map per shown game, filtered by filter_text, and replaces the list's adapter.
     * Every branch that adds a row fills the same eleven keys CustomAdapter reads.
     */
    public void genHTML(ArrayList<Game> games) 
    {
		Intent intent = getIntent();
		try {
			// When the intent has no extras, getExtras returns null, the call throws and is
			// swallowed, and filter_text keeps the value onClick gave it.
			filter_text =  intent.getExtras().getString("filter_text");
		} catch (Exception ex) {}
		
        List<HashMap<String, CharSequence>> fillMaps = new ArrayList<HashMap<String, CharSequence>>(); 
    	for(int x=0; x < games.size(); x++) {
            HashMap<String, CharSequence> item = new HashMap<String, CharSequence>();
    		Game game = games.get(x);

    		boolean found = false;	
    		if(filter_text != null) {
    			// reset game view
    			if(filter_text.equals("reset")) {
		            item.put("awayTeamImage", "http://static.foxsports.com/fe/images/CFB/TeamLogo/Medium/" + game.getAwayStatsGlobalId()+ ".gif");
		            item.put("homeTeamImage", "http://static.foxsports.com/fe/images/CFB/TeamLogo/Medium/" + game.getHomeStatsGlobalId()+ ".gif");
		            item.put("date", game.getGameDate());
		            // The reset branch adds a space after the rank, so rank "5" and team "Ohio"
		            // give "(5) Ohio ", while the other branches give "(5)Ohio ". Rank "0" gives
		            // just "Ohio ".
		            item.put("awayTeam", (game.getAwayTeamRank().equals("0")? "" : "("+game.getAwayTeamRank()+") " )+ game.getAwayTeam() + " ");
		            item.put("awayScore", game.getAwayScore());
		            item.put("at", " @ ");
		            item.put("homeTeam", (game.getHomeTeamRank().equals("0")? "" : "("+game.getHomeTeamRank()+") " )+ game.getHomeTeam()+" ");
		            item.put("homeScore", game.getHomeScore());
		            item.put("link", game.getStatsGameId());
		            item.put("status", "Status: " + game.getGameStatus());
		            item.put("clickhere", "click for more details");
		            // Both flags "0" gives "none"; otherwise away "0" gives "home" and anything
		            // else gives "away". So away "1" with home "0", and also both non-zero, yield
		            // "away".
		            item.put("hasBall", ((game.getAwayHaveBall().equals("0") && game.getHomeHaveBall().equals("0")))?"none" : game.getAwayHaveBall().equals("0") ? "home": "away");
		            
		            fillMaps.add(item);
    			}
    			else {
    				if(filter_text == null || filter_text == "refresh") {
    	                item.put("awayTeamImage", "http://static.foxsports.com/fe/images/CFB/TeamLogo/Medium/" + game.getAwayStatsGlobalId()+ ".gif");
    		            item.put("homeTeamImage", "http://static.foxsports.com/fe/images/CFB/TeamLogo/Medium/" + game.getHomeStatsGlobalId()+ ".gif");
    		            item.put("date", game.getGameDate());
    		            item.put("awayTeam", (game.getAwayTeamRank().equals("0")? "" : "("+game.getAwayTeamRank()+")") + game.getAwayTeam() + " ");
    		            item.put("awayScore", game.getAwayScore());
    		            item.put("at", " @ ");
    		            item.put("homeTeam", (game.getHomeTeamRank().equals("0")? "" : "("+game.getHomeTeamRank()+")" )+ game.getHomeTeam()+" ");
    		            item.put("homeScore", game.getHomeScore());
    		            item.put("link", game.getStatsGameId());
    		            item.put("status", "Status: " + game.getGameStatus());
    		            item.put("clickhere", "click for more details");
    		            item.put("hasBall", ((game.getAwayHaveBall().equals("0") && game.getHomeHaveBall().equals("0")))?"none" : game.getAwayHaveBall().equals("0") ? "home": "away");
    		            
		            fillMaps.add(item);
    				} else {
	    				// Lowercased in place, so the stored filter stays lowercase for later
	    				// games and later calls; each game then matches if either team name
	    				// contains it.
	    				filter_text=filter_text.toLowerCase();
	    				String visit = game.getAwayTeam().toLowerCase();
	    				String home = game.getHomeTeam().toLowerCase();
	    				if(home.contains(filter_text)) {
	    					found = true;
	    				} else if(visit.contains(filter_text)) {
	    					found = true;
	    				}
	    				if(found == true) {	
	    	                item.put("awayTeamImage", "http://static.foxsports.com/fe/images/CFB/TeamLogo/Medium/" + game.getAwayStatsGlobalId()+ ".gif");
	    		            item.put("homeTeamImage", "http://static.foxsports.com/fe/images/CFB/TeamLogo/Medium/" + game.getHomeStatsGlobalId()+ ".gif");
	    		            item.put("date", game.getGameDate());
	    		            item.put("awayTeam", (game.getAwayTeamRank().equals("0")? "" : "("+game.getAwayTeamRank()+")") + game.getAwayTeam() + " ");
	    		            item.put("awayScore", game.getAwayScore());
	    		            item.put("at", " @ ");
	    		            item.put("homeTeam", (game.getHomeTeamRank().equals("0")? "" : "("+game.getHomeTeamRank()+")" )+ game.getHomeTeam()+" ");
	    		            item.put("homeScore", game.getHomeScore());
	    		            item.put("link", game.getStatsGameId());
	    		            item.put("status", "Status: " + game.getGameStatus());
	    		            item.put("clickhere", "click for more details");
	    		            item.put("hasBall", ((game.getAwayHaveBall().equals("0") && game.getHomeHaveBall().equals("0")))?"none" : game.getAwayHaveBall().equals("0") ? "home": "away");
	    	    		            
			            fillMaps.add(item);
	    				}
    				}
    			}
    		} else {
                item.put("awayTeamImage", "http://static.foxsports.com/fe/images/CFB/TeamLogo/Medium/" + game.getAwayStatsGlobalId()+ ".gif");
	            item.put("homeTeamImage", "http://static.foxsports.com/fe/images/CFB/TeamLogo/Medium/" + game.getHomeStatsGlobalId()+ ".gif");
	            item.put("date", game.getGameDate());
	            item.put("awayTeam", (game.getAwayTeamRank().equals("0")? "" : "("+game.getAwayTeamRank()+")") + game.getAwayTeam() + " ");
	            item.put("awayScore", game.getAwayScore());
	            item.put("at", " @ ");
	            item.put("homeTeam", (game.getHomeTeamRank().equals("0")? "" : "("+game.getHomeTeamRank()+")" )+ game.getHomeTeam()+" ");
	            item.put("homeScore", game.getHomeScore());
	            item.put("link", game.getStatsGameId());
	            item.put("status", "Status: " + game.getGameStatus());
	            item.put("clickhere", "click for more details");
	            item.put("hasBall", ((game.getAwayHaveBall().equals("0") && game.getHomeHaveBall().equals("0")))?"none" : game.getAwayHaveBall().equals("0") ? "home": "away");
	            
	            fillMaps.add(item);
    		}
    	}

        // CustomAdapter.getView sets every view from the map keys itself, so these arrays only
        // drive SimpleAdapter's first binding.
        String from[] = {"image1", "image2", "date", "link", "awayTeam", "awayScore", "at", "homeTeam", "homeScore", "status", "clickhere", "hasBall"};
        int to[] = new int[] { R.id.awayTeamImage, R.id.homeTeamImage, R.id.date, R.id.link, R.id.awayTeam, R.id.awayScore, R.id.at, R.id.homeTeam, R.id.homeScore, R.id.status, R.id.clickhere };

        // A new adapter is built on every call and replaces the previous one; when several
        // refreshes overlap, the last to finish decides what is shown.
        CustomAdapter adapter = new CustomAdapter( this, fillMaps, R.layout.activity_list_item, from, to );
        ListView dataList = (ListView) findViewById(R.id.datalist);
        dataList.setItemsCanFocus(true);
        
        dataList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's "link" view holds the game id, and ACTION_VIEW opens the prefixed URL
                // in whatever app handles it.
                TextView txt = ((TextView) view.findViewById(R.id.link));
                String s = txt.getText().toString();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(FOXCFB+s));
        		startActivity(browserIntent);
            }
        });
    }
    
    /**
     * Writes today's date into the header, then fetches off the UI thread. Each call starts its
     * own thread, and nothing cancels earlier ones.
     */
    public void refresh() {
    	// add date
        TextView tvd = (TextView) findViewById(R.id.widget_date);
        Date today = new Date();
        tvd.setText(Html.fromHtml("<b>Today:</b>"+today.toString()+"<BR> Latest game scores and schedules<BR>    "));
    	
        new Thread(new Runnable() {
            @Override
            public void run() {
                getHTML("http://msn.foxsports.com/nuggetv2/9240_24");
            }
        }).start();
    }
    
    @Override
    public void onClick(final View v) {
	// Reset also stores "reset" in this activity's intent, because genHTML reads that extra and it
	// overrides the "refresh" value set just below. The extra stays in the intent, so later
	// refreshes keep reading "reset" too.
	if(v == btn2) {
		filter_text = "reset";
		System.out.println("reset");
		getIntent().putExtra("filter_text", "reset");
	}
	filter_text = "refresh";
	refresh();
    }
    
    /**
     * Downloads a page and takes the first two team logo names from its image paths. For each, it
     * keeps the text before ".png" with any dots removed. A name found in game_id is treated as
     * home. On any failure, such as fewer than two logo paths, home and visit stay "", so both
     * returned URLs lack a team name.
     */
    public ArrayList<String> getLogos(String urlToRead, String game_id)
    {
      URL url;
      String result = "";
      String home = "";
      String visit = "";
      try { 
    	  	Class<?> strictModeClass = Class.forName("android.os.StrictMode");
            Class<?> threadPolicyClass = Class.forName("android.os.StrictMode$ThreadPolicy");
            Field laxPolicyField = threadPolicyClass.getField("LAX");
            Object laxPolicyObject = laxPolicyField.get(null);
            Method method_setThreadPolicy = strictModeClass.getMethod("setThreadPolicy", threadPolicyClass);
            method_setThreadPolicy.invoke(null, laxPolicyObject);
          } catch (Exception ex){}
          
            try { 
              url = new URL(urlToRead);
              HttpURLConnection conn = (HttpURLConnection) url.openConnection();
              conn.setRequestMethod("GET");
              BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
              String line;
              while ((line = rd.readLine()) != null) 
              {
                result += line;
              }
              rd.close();
              // Splitting on the logo path prefix puts the text after the first and second logo
              // paths into parsed[1] and parsed[2]. For a piece beginning "abc.png", team1 becomes
              // "abc".
              String[] parsed = result.split("http://a.espncdn.com/i/teamlogos/ncaa/50x50/");
     	      String team1 = parsed[1].substring(0, parsed[1].indexOf(".png")).replace(".", "");
     	      String team2 = parsed[2].substring(0, parsed[2].indexOf(".png")).replace(".", "");
     	      if(game_id.contains(team1)) {        	  
     	    	  home = team1;
        		  visit= team2;
     	      } else {
     	    	  home = team2;
        		  visit= team1;
     	      }
     	      System.out.println(team1);
     	      System.out.println(team2);
            } catch (Exception ex) {  }
            
           ArrayList<String> list = new ArrayList<String>();
           list.add("http://a.espncdn.com/i/teamlogos/ncaa/50x50/" + home + ".png");
           list.add("http://a.espncdn.com/i/teamlogos/ncaa/50x50/" + visit+ ".png");
           return list;
    }
    
    /**
     * Linear scan that returns the "name" of the first element whose "statsId" equals teamId, or
     * "" when none matches or reading fails. getHTML calls it twice per game, so the work grows
     * with games times teams.
     */
    public String searchTeamNames(String teamId, NodeList nList) {
    	String teamName = "";
    	try {
	    	for (int temp = 0; temp < nList.getLength(); temp++) {
	    		Node nNode = nList.item(temp);
                    if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                	    Element eElement = (Element) nNode;
                	    if(eElement.getAttribute("statsId").equals(teamId)) {
	                    teamName = eElement.getAttribute("name");
	                    break;
                	    }
                    }    
	    	}
    	} catch (Exception ex) { }
    	return teamName;
    }
}
