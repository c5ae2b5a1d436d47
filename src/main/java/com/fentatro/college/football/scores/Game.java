/*
 * Holds one game as plain strings, filled by MainActivity.getHTML from the attributes of one game
 * XML element and read by genHTML to build list rows. No value is parsed or checked here.
 * Attributes absent from the XML arrive as empty strings, because DOM getAttribute returns ""
 * rather than null.
 */
package com.fentatro.college.football.scores;

public class Game {
	private String gameDate;
	private String awayTeam;
	private String homeTeam;
	private String gameStatus;
	private String awayScore;
	private String homeScore;
	/**
	 * Not set by the shown code, so it stays null unless another caller sets it.
	 */
	private String matchtraxUrl;
	/**
	 * Taken from the game element's "homeId" attribute; used both to look up the team's display
	 * name and to build the home logo URL.
	 */
	private String homeStatsGlobalId;
	/**
	 * Taken from "awayId"; used the same way for the away team.
	 */
	private String awayStatsGlobalId;
	private String hasShootout;
	private String homeShootoutScore;
	private String awayShootoutScore;
	private String pregame;
	private String ingame;
	private String postgame;
	/**
	 * The "gameId" attribute; genHTML stores it as the row's "link" text, and a tap appends it to
	 * the details URL.
	 */
	private String statsGameId;
	/**
	 * genHTML treats "0" as unranked and shows no rank; any other value is shown in parentheses
	 * before the team name.
	 */
	private String homeTeamRank;
	private String awayTeamRank;
	/**
	 * genHTML compares this and awayHaveBall with "0" to decide which possession indicator a row
	 * shows.
	 */
	private String homeHaveBall;
	private String awayHaveBall;
	
  public String getHomeHaveBall() {
	return homeHaveBall;
}

/**
 * Stores the value as given, with no check that it is "0" or another flag.
 */
public void setHomeHaveBall(String homeHaveball) {
	this.homeHaveBall = homeHaveball;
}

public String getAwayHaveBall() {
	return awayHaveBall;
}

public void setAwayHaveBall(String awayHaveball) {
	this.awayHaveBall = awayHaveball;
}

  public String getHomeTeamRank() {
	return homeTeamRank;
}

public void setHomeTeamRank(String homeTeamRank) {
	this.homeTeamRank = homeTeamRank;
}

public String getAwayTeamRank() {
	return awayTeamRank;
}

public void setAwayTeamRank(String awayTeamRank) {
	this.awayTeamRank = awayTeamRank;
}

public String getStatsGameId() {
	return statsGameId;
}

public void setStatsGameId(String statsGameId) {
	this.statsGameId = statsGameId;
}

public String getGameDate() {
    return gameDate;
  }

  public void setGameDate(String gameDate) {
    this.gameDate = gameDate;
  }

  /**
   * Holds the team-list name when one matched the id, otherwise the game element's own "homeTeam"
   * attribute.
   */
  public String getHomeTeam() {
    return homeTeam;
  }

  public void setHomeTeam(String homeTeam) {
    this.homeTeam = homeTeam;
  }

  public String getAwayTeam() {
    return awayTeam;
  }

  public void setAwayTeam(String awayTeam) {
    this.awayTeam = awayTeam;
  }

  public String getMatchtraxUrl() {
    return matchtraxUrl;
  }

  public void setMatchtraxUrl(String matchtraxUrl) {
    this.matchtraxUrl = matchtraxUrl;
  }

  public String getHomeStatsGlobalId() {
    return homeStatsGlobalId;
  }

  public void setHomeStatsGlobalId(String statsGlobalId) {
    this.homeStatsGlobalId = statsGlobalId;
  }

  public String getAwayStatsGlobalId() {
    return awayStatsGlobalId;
  }

  public void setAwayStatsGlobalId(String statsGlobalId) {
    this.awayStatsGlobalId = statsGlobalId;
  }

  public String getGameStatus() {
    return gameStatus;
  }

  public void setGameStatus(String gameStatus) {
    this.gameStatus = gameStatus;
  }

  public String getAwayScore() {
    return awayScore;
  }

  public void setAwayScore(String awayScore) {
    this.awayScore = awayScore;
  }

  public String getHomeScore() {
    return homeScore;
  }

  public void setHomeScore(String homeScore) {
    this.homeScore = homeScore;
  }

  public String getHasShootout() {
    return hasShootout;
  }

  public void setHasShootout(String hasShootout) {
    this.hasShootout = hasShootout;
  }

  public String getHomeShootoutScore() {
    return homeShootoutScore;
  }

  public void setHomeShootoutScore(String homeShootoutScore) {
    this.homeShootoutScore = homeShootoutScore;
  }

  public String getAwayShootoutScore() {
    return awayShootoutScore;
  }

  public void setAwayShootoutScore(String awayShootoutScore) {
    this.awayShootoutScore = awayShootoutScore;
  }

  public String getPregame() {
    return pregame;
  }

  public void setPregame(String pregame) {
    this.pregame = pregame;
  }

  public String getIngame() {
    return ingame;
  }

  public void setIngame(String ingame) {
    this.ingame = ingame;
  }

  public String getPostgame() {
    return postgame;
  }

  public void setPostgame(String postgame) {
    this.postgame = postgame;
  }

}
