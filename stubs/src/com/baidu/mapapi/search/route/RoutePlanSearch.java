// Stand-in for the Baidu Map SDK's RoutePlanSearch (the real SDK is not served): plans transit routes offline from the start and end points.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep.TransitRouteStepType;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * There is no transit network here, so plans are worked out from the two points alone: walk to a
 * stop near the start, ride, walk from a stop near the end. Longer trips also get a plan with one
 * transfer (from 2 km) and a metro plan (from 3 km). Points closer than 300 m give ST_EN_TOO_NEAR.
 * Like the real SDK the answer arrives later on the main thread.
 */
public class RoutePlanSearch {

    static final double MIN_TRANSIT_DISTANCE = 300;
    private static final double MAX_WALK = 400;
    private static final double WALK_SPEED = 1.2;          // m/s
    private static final double BUS_SPEED = 20 / 3.6;      // m/s
    private static final double SUBWAY_SPEED = 35 / 3.6;   // m/s
    private static final int BUS_WAIT = 5 * 60;            // s
    private static final int SUBWAY_WAIT = 4 * 60;         // s

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, whose transit search asks Baidu's route service for the given city, this one
     * makes no request: the city is only checked for null, and the plans are worked out from the
     * two points before the call returns, with only their delivery posted to the main thread.
     */
    public boolean transitSearch(TransitRoutePlanOption option) {
        if (destroyed) {
            throw new IllegalStateException("searcher has been destroyed");
        }
        if (option == null || option.from == null || option.to == null || option.city == null) {
            throw new IllegalArgumentException("route plan option , origin or destination or city can not be null");
        }
        final TransitRouteResult result = planTransit(option.from.getLocation(), option.to.getLocation());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetTransitRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    static TransitRouteResult planTransit(LatLng from, LatLng to) {
        TransitRouteResult result = new TransitRouteResult();
        if (from == null || to == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        double d = DistanceUtil.getDistance(from, to);
        if (d < MIN_TRANSIT_DISTANCE) {
            result.error = SearchResult.ERRORNO.ST_EN_TOO_NEAR;
            return result;
        }
        // Stops here are points on the straight line between the ends, not real stations as the
        // SDK returns. For example, at d = 1000 m walkShare is 100 / 1000 = 0.1, and at d = 10000
        // m it is 400 / 10000 = 0.04.
        double walkShare = Math.min(MAX_WALK, d * 0.1) / d;
        RouteNode start = node(from, "起点");
        RouteNode end = node(to, "终点");
        RouteNode board = node(between(from, to, walkShare), "上车站");
        RouteNode alight = node(between(from, to, 1 - walkShare), "下车站");

        List<TransitRouteLine> lines = new ArrayList<TransitRouteLine>();

        TransitRouteLine direct = newLine("公交直达", start, end);
        direct.addStep(walk(start, board, true));
        direct.addStep(ride(TransitRouteStepType.BUSLINE, board, alight));
        direct.addStep(walk(alight, end, false));
        lines.add(direct);

        if (d >= 2000) {
            RouteNode transfer = node(between(from, to, 0.5), "换乘站");
            TransitRouteLine changing = newLine("公交换乘", start, end);
            changing.addStep(walk(start, board, true));
            changing.addStep(ride(TransitRouteStepType.BUSLINE, board, transfer));
            changing.addStep(ride(TransitRouteStepType.BUSLINE, transfer, alight));
            changing.addStep(walk(alight, end, false));
            lines.add(changing);
        }
        if (d >= 3000) {
            RouteNode in = node(board.getLocation(), "地铁进站口");
            RouteNode out = node(alight.getLocation(), "地铁出站口");
            TransitRouteLine metro = newLine("地铁", start, end);
            metro.addStep(walk(start, in, true));
            metro.addStep(ride(TransitRouteStepType.SUBWAY, in, out));
            metro.addStep(walk(out, end, false));
            lines.add(metro);
        }
        result.error = SearchResult.ERRORNO.NO_ERROR;
        result.setRouteLines(lines);
        return result;
    }

    private static TransitRouteLine newLine(String title, RouteNode start, RouteNode end) {
        TransitRouteLine line = new TransitRouteLine();
        line.setTitle(title);
        line.setStarting(start);
        line.setTerminal(end);
        return line;
    }

    private static TransitStep walk(RouteNode from, RouteNode to, boolean fromStart) {
        int metres = metres(from, to);
        String text = fromStart
                ? String.format(Locale.US, "从%s%s步行%d米到%s", from.getTitle(), coords(from), metres, to.getTitle())
                : String.format(Locale.US, "从%s步行%d米到达%s%s", from.getTitle(), metres, to.getTitle(), coords(to));
        return new TransitStep(TransitRouteStepType.WAKLING, from, to, metres,
                (int) Math.round(metres / WALK_SPEED), text);
    }

    private static TransitStep ride(TransitRouteStepType type, RouteNode from, RouteNode to) {
        int metres = metres(from, to);
        boolean subway = type == TransitRouteStepType.SUBWAY;
        // Times come from fixed speeds plus a fixed wait, not from the route service as in the
        // SDK. For example, 5000 m by bus gives 5000 / 5.556 ≈ 900 s + 300 s = 1200 s.
        int seconds = (int) Math.round(metres / (subway ? SUBWAY_SPEED : BUS_SPEED)) + (subway ? SUBWAY_WAIT : BUS_WAIT);
        String text = String.format(Locale.US, "从%s乘%s到%s，约%.1f公里", from.getTitle(),
                subway ? "地铁" : "公交车", to.getTitle(), metres / 1000.0);
        return new TransitStep(type, from, to, metres, seconds, text);
    }

    private static RouteNode node(LatLng location, String title) {
        RouteNode node = RouteNode.location(location);
        node.setTitle(title);
        return node;
    }

    private static LatLng between(LatLng a, LatLng b, double share) {
        return new LatLng(a.latitude + (b.latitude - a.latitude) * share,
                a.longitude + (b.longitude - a.longitude) * share);
    }

    private static int metres(RouteNode a, RouteNode b) {
        return (int) Math.round(DistanceUtil.getDistance(a.getLocation(), b.getLocation()));
    }

    private static String coords(RouteNode node) {
        LatLng p = node.getLocation();
        return String.format(Locale.US, "(%.6f, %.6f)", p.latitude, p.longitude);
    }
}
