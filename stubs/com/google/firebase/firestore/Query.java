package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for Firestore's query (see FirebaseFirestore): equality filters, orderings on several
 * fields with the document id last, startAfter and endBefore a snapshot, and a limit. As in
 * Firestore, a document that lacks an ordered field is left out.
 */
public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Object[]> filters = new ArrayList<>();
    private final List<Object[]> orders = new ArrayList<>();
    private long limit = Long.MAX_VALUE;
    private DocumentSnapshot startAfter, endBefore;

    Query(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    private Query copy() {
        Query query = new Query(firestore, path);
        query.filters.addAll(filters);
        query.orders.addAll(orders);
        query.limit = limit;
        query.startAfter = startAfter;
        query.endBefore = endBefore;
        return query;
    }

    public Query whereEqualTo(String field, Object value) {
        Query query = copy();
        query.filters.add(new Object[]{field, value});
        return query;
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        Query query = copy();
        query.orders.add(new Object[]{field, direction});
        return query;
    }

    public Query limit(long limit) {
        Query query = copy();
        query.limit = limit;
        return query;
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        Query query = copy();
        query.startAfter = snapshot;
        return query;
    }

    public Query endBefore(DocumentSnapshot snapshot) {
        Query query = copy();
        query.endBefore = snapshot;
        return query;
    }

    public Task<QuerySnapshot> get() {
        return get(Source.DEFAULT);
    }

    /**
     * source is ignored here; Firestore's Source.CACHE reads only the local cache and SERVER only
     * the backend.
     */
    public Task<QuerySnapshot> get(Source source) {
        FirebaseFirestoreException refused = firestore.refusal(path);
        if (refused != null) {
            return FirebaseFirestore.answer(null, refused);
        }
        List<DocumentSnapshot> matches = new ArrayList<>();
        for (DocumentSnapshot document : firestore.snapshots(path)) {
            if (matches(document)) {
                matches.add(document);
            }
        }
        matches.sort(this::compare);
        List<DocumentSnapshot> page = new ArrayList<>();
        for (DocumentSnapshot document : matches) {
            if ((startAfter == null || compare(document, startAfter) > 0)
                    && (endBefore == null || compare(document, endBefore) < 0) && page.size() < limit) {
                page.add(document);
            }
        }
        return FirebaseFirestore.answer(new QuerySnapshot(page), null);
    }

    private boolean matches(DocumentSnapshot document) {
        for (Object[] filter : filters) {
            Object value = document.get((String) filter[0]);
            // A null filter value matches nothing here, whereas Firestore's whereEqualTo with null
            // matches fields holding null.
            boolean equal = value instanceof Number && filter[1] instanceof Number
                    ? ((Number) value).doubleValue() == ((Number) filter[1]).doubleValue()
                    : value != null && Objects.equals(value, filter[1]);
            if (!equal) {
                return false;
            }
        }
        for (Object[] order : orders) {
            if (document.get((String) order[0]) == null) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private int compare(DocumentSnapshot a, DocumentSnapshot b) {
        for (Object[] order : orders) {
            Object x = a.get((String) order[0]);
            Object y = b.get((String) order[0]);
            // Values of different types throw ClassCastException here; Firestore orders them by
            // type, with numbers before timestamps before strings.
            int result = x instanceof Number && y instanceof Number
                    ? Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue())
                    : ((Comparable<Object>) x).compareTo(y);
            if (result != 0) {
                return order[1] == Direction.DESCENDING ? -result : result;
            }
        }
        // Ids always break ties in ascending order here; Firestore's implicit id ordering follows
        // the last orderBy's direction.
        return a.getId().compareTo(b.getId());
    }
}
