/*
 * Empty nested marker interfaces that type the handle fields of a media player.
 */
package app.player;

public interface PlayerHandles {
	public interface Player {
	}
	public interface Display {
	}
	public interface Surface {
	}
	public interface Source {
	}
	public interface Listener {
	}
	public interface Callback {
	}
	
	public interface Proxy {
	}
}
