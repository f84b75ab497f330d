/*
 * Builds a directed graph over arbitrary nodes and orders them by depth-first search, so that
 * every edge target comes before its source. Nodes must be added before any edge that uses them.
 * Edge lists are taken from a small pool and handed back by clear. topologicalSort reuses the
 * sortedOrder and visited fields, so it returns the same list object on each call, and the next
 * call empties it.
 */
package app.graph;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import androidx.core.util.Pools;

import androidx.collection.SimpleArrayMap;

/**
 * adjacency maps each node to its outgoing edge list, or to null when it has none. Edge lists come
 * from and return to listPool.
 */
public final class DirectedGraph<T> {
    public final Pools.Pool<ArrayList<T>> listPool = new Pools.SimplePool<>(10);
    public final SimpleArrayMap<T, ArrayList<T>> adjacency = new SimpleArrayMap<>();
    public final ArrayList<T> sortedOrder = new ArrayList<>();
    public final HashSet<T> visited = new HashSet<>();

    /**
     * Returns each edge list to the pool before dropping the map entries; nodes without edges map
     * to null and are skipped.
     */
    public void clear() {
        for (int i = 0, c = adjacency.size(); i < c; i++) {
            ArrayList<T> edges = adjacency.valueAt(i);
            if (edges != null) recycleList(edges);
        }
        adjacency.clear();
    }

    public void addNode(T node) {
        if (!adjacency.containsKey(node))
            adjacency.put(node, null);
    }

    /**
     * Duplicate edges are not checked, so adding the same edge twice stores the target twice.
     */
    public void addEdge(T from, T to) {
        if (!adjacency.containsKey(from) || !adjacency.containsKey(to))
            throw new IllegalArgumentException("All nodes must be present in the graph before being added as an edge");

        ArrayList<T> edges = adjacency.get(from);
        if (edges == null) {
            edges = newList();
            adjacency.put(from, edges);
        }
        edges.add(to);
    }

    public boolean containsNode(T node) {
        return adjacency.containsKey(node);
    }

    public boolean hasIncoming(T node) {
        for (int i = 0, c = adjacency.size(); i < c; i++) {
            ArrayList<T> edges = adjacency.valueAt(i);
            if (edges != null && edges.contains(node))
                return true;
        }
        return false;
    }


    /**
     * Scans every node's edge list for node, one pass over all edges, and returns null rather than
     * an empty list when nothing points at node.
     */
    public List<T> getDependents(T node) {
        ArrayList<T> incoming = null;
        for (int i = 0, c = adjacency.size(); i < c; i++) {
            ArrayList<T> edges = adjacency.valueAt(i);
            if (edges != null && edges.contains(node)) {
                if (incoming == null) incoming = new ArrayList<>();
                incoming.add(adjacency.keyAt(i));
            }
        }
        return incoming;
    }

    /**
     * Null both for a node with no outgoing edges and for a node not in the graph.
     */
    public List getEdges(T node) {
        return adjacency.get(node);
    }

    public ArrayList<T> topologicalSort() {
        sortedOrder.clear();
        visited.clear();

        for (int i = 0, c = adjacency.size(); i < c; i++)
            visit(adjacency.keyAt(i), sortedOrder, visited);

        return sortedOrder;
    }

    /**
     * visited holds only the nodes on the current recursion path, since each is removed once its
     * edges are done, so meeting one again means a cycle. For edges a→b and b→c, visiting a
     * reaches c first, giving the order c, b, a.
     */
    public final void visit(T node, ArrayList<T> sorted, HashSet<T> visited) {
        if (sorted.contains(node))
            return;
        if (visited.contains(node))
            throw new RuntimeException("This graph contains cyclic dependencies");

        visited.add(node);

        ArrayList<T> edges = adjacency.get(node);
        if (edges != null) {
            for (int i = 0, c = edges.size(); i < c; i++)
                visit(edges.get(i), sorted, visited);
        }

        visited.remove(node);
        sorted.add(node);
    }

    public final ArrayList<T> newList() {
        ArrayList<T> res = listPool.acquire();
        if (res == null) res = new ArrayList<>();
        return res;
    }

    public final void recycleList(ArrayList<T> list) {
        list.clear();
        listPool.release(list);
    }
}
