/*
 * Keeps one process-wide registry of boards, keyed by board id, plus a sorted list of those ids
 * for listing. getInstance creates the single instance lazily on its first call. Lookups by id
 * read the map: getController expects the id to be registered, while getBoardPins returns an empty
 * list for an unknown id. A PropertyStore can be attached and read back, but the registry only
 * holds it.
 */
package app.pins;

import util.ListUtils;
import util.PropertyStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoardRegistry {
	private static BoardRegistry instance = null;

	Map boards = new HashMap();
	List boardIds = new ArrayList();
	private PropertyStore persistor = null;
	
	private BoardRegistry() {};
	public static BoardRegistry getInstance() {
		if(instance == null) {
			instance = new BoardRegistry();
		}
		return instance;
	}

	public void addBoard(Board board) {
		boards.put(board.getId(), board);
		// Adding a board id again replaces the map entry; the id stays once in the id list.
		if(!boardIds.contains(board.getId())) {
			boardIds.add(board.getId());
		}
		// The whole id list is sorted again on every add, so getBoardIds always returns the ids in
		// the order that ListUtils.sort produces.
		ListUtils.sort(boardIds);
	}
	
	public String[] getBoardIds() {
		return (String[]) boardIds.toArray(new String[]{});
	}

	public PinUser getController(String id) {
		Board board = (Board) boards.get(id);
		// Precondition: the id must be registered, because unlike getBoardPins this method has no
		// empty-result branch.
		return board.getController();
	}

	public List getBoardPins(String id) {
		Board board = (Board) boards.get(id);
		if(board == null) {
			return new ArrayList();
		}
		// The result comes from the board's getControllers, not from getPins.
		return board.getControllers();
	}

	public Board getBoard(String id) {
		return  (Board) boards.get(id);
	}

	public PropertyStore getPersistor() {
		return persistor;
	}

	public void setPersistor(PropertyStore persistor) {
		this.persistor = persistor;
	}


	
}
