// Stand-in for the Baidu Map SDK's TransitRouteLine (the real SDK is not served): one public-transport plan, a parcelable list of steps.
package com.baidu.mapapi.search.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK class, which extends RouteLine, this one implements Parcelable directly, so code
 * typed against RouteLine will not accept it.
 */
public class TransitRouteLine implements Parcelable {

    private String title;
    private int distance;
    private int duration;
    private RouteNode starting;
    private RouteNode terminal;
    private List<TransitStep> steps = new ArrayList<TransitStep>();

    public TransitRouteLine() {
    }

    protected TransitRouteLine(Parcel in) {
        title = in.readString();
        distance = in.readInt();
        duration = in.readInt();
        starting = in.readParcelable(RouteNode.class.getClassLoader());
        terminal = in.readParcelable(RouteNode.class.getClassLoader());
        in.readTypedList(steps, TransitStep.CREATOR);
    }

    public String getTitle() {
        return title;
    }

    void setTitle(String title) {
        this.title = title;
    }

    /** Length in metres. */
    public int getDistance() {
        return distance;
    }

    /** Travel time in seconds. */
    public int getDuration() {
        return duration;
    }

    public RouteNode getStarting() {
        return starting;
    }

    void setStarting(RouteNode starting) {
        this.starting = starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    void setTerminal(RouteNode terminal) {
        this.terminal = terminal;
    }

    public List<TransitStep> getAllStep() {
        return steps;
    }

    /**
     * The line's distance and duration are only the sums of its steps, added as each step arrives,
     * rather than totals filled in from a search response.
     */
    void addStep(TransitStep step) {
        steps.add(step);
        distance += step.getDistance();
        duration += step.getDuration();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(distance);
        dest.writeInt(duration);
        dest.writeParcelable(starting, flags);
        dest.writeParcelable(terminal, flags);
        dest.writeTypedList(steps);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TransitRouteLine> CREATOR = new Creator<TransitRouteLine>() {
        @Override
        public TransitRouteLine createFromParcel(Parcel source) {
            return new TransitRouteLine(source);
        }

        @Override
        public TransitRouteLine[] newArray(int size) {
            return new TransitRouteLine[size];
        }
    };

    /** One leg of the plan: a walk or a ride between two nodes. */
    public static class TransitStep implements Parcelable {

        public enum TransitRouteStepType {
            BUSLINE,
            SUBWAY,
            WAKLING
        }

        private TransitRouteStepType stepType;
        private String instructions;
        private int distance;
        private int duration;
        private RouteNode entrance;
        /**
         * The exit is kept and parcelled, but unlike the SDK's getExit() there is no getter for it
         * here.
         */
        private RouteNode exit;
        private List<LatLng> wayPoints = new ArrayList<LatLng>();

        TransitStep(TransitRouteStepType stepType, RouteNode entrance, RouteNode exit, int distance,
                int duration, String instructions) {
            this.stepType = stepType;
            this.entrance = entrance;
            this.exit = exit;
            this.distance = distance;
            this.duration = duration;
            this.instructions = instructions;
            // Way points are only the entrance and the exit, where the SDK gives the points along
            // the step's path.
            wayPoints.add(entrance.getLocation());
            wayPoints.add(exit.getLocation());
        }

        protected TransitStep(Parcel in) {
            int type = in.readInt();
            stepType = type < 0 ? null : TransitRouteStepType.values()[type];
            instructions = in.readString();
            distance = in.readInt();
            duration = in.readInt();
            entrance = in.readParcelable(RouteNode.class.getClassLoader());
            exit = in.readParcelable(RouteNode.class.getClassLoader());
            in.readTypedList(wayPoints, LatLng.CREATOR);
        }

        public TransitRouteStepType getStepType() {
            return stepType;
        }

        public String getInstructions() {
            return instructions;
        }

        /** Length in metres. */
        public int getDistance() {
            return distance;
        }

        /** Travel time in seconds. */
        public int getDuration() {
            return duration;
        }

        public RouteNode getEntrance() {
            return entrance;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(stepType == null ? -1 : stepType.ordinal());
            dest.writeString(instructions);
            dest.writeInt(distance);
            dest.writeInt(duration);
            dest.writeParcelable(entrance, flags);
            dest.writeParcelable(exit, flags);
            dest.writeTypedList(wayPoints);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TransitStep> CREATOR = new Creator<TransitStep>() {
            @Override
            public TransitStep createFromParcel(Parcel source) {
                return new TransitStep(source);
            }

            @Override
            public TransitStep[] newArray(int size) {
                return new TransitStep[size];
            }
        };
    }
}
