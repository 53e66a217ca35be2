/*
 * Singleton holding two tracker lists, one of all trackers and one of active ones, with read-only
 * views for callers. The lists themselves are public, so additions go straight to the fields. The
 * returned views reflect later changes to the lists.
 */
package app.webview;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import app.adsession.Tracker;

public final class TrackerRegistry
{
	public TrackerRegistry()
	{
		this.trackers = new ArrayList<>();
		this.activeTrackers = new ArrayList<>();
	}
	
	public final Collection<Tracker> getTrackers()
	{
		return Collections.unmodifiableCollection(this.trackers);
	}
	
	public final boolean hasActiveTrackers()
	{
		return this.activeTrackers.size() > 0;
	}
	
	public final Collection<Tracker> getActiveTrackers()
	{
		return Collections.unmodifiableCollection(this.activeTrackers);
	}
	
	public final ArrayList<Tracker> trackers;
	public final ArrayList<Tracker> activeTrackers;
	
	public static TrackerRegistry instance = new TrackerRegistry();
}
