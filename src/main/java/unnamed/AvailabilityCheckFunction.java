package unnamed;

import android.content.Context;

public final class AvailabilityCheckFunction implements ExpressionFunction {
    public int mode;
    public Object state;

    public AvailabilityCheckFunction() {
        this.mode = 1;
        this.state = ButtonHelper.UNDEFINED;
    }

    public AvailabilityCheckFunction(AvailabilityState availabilityState) {
        this.mode = 0;
        this.state = availabilityState;
    }

    public AvailabilityCheckFunction(Context context) {
        this(AvailabilityState.create(context));
    }

    @Override
    public final Value evaluate(EvaluationContext evaluationContext, Value... values) {
        int i = this.mode;
        boolean z = false;
        switch (i) {
            case 0:
                Preconditions.checkArgument(values != null);
                if (values.length == 0) {
                    z = true;
                }
                Preconditions.checkArgument(z);
                AvailabilityState availabilityState = (AvailabilityState) this.state;
                if (availabilityState.cachedResult == null) {
                    synchronized (availabilityState) {
                        try {
                            availabilityState.refresh();
                            availabilityState.wait(500);
                        } catch (InterruptedException unused) {
                        }
                    }
                } else {
                    availabilityState.refresh();
                }
                if (System.currentTimeMillis() - availabilityState.lastCheckTime > 3600000) {
                    availabilityState.cachedResult = null;
                }
                if (availabilityState.cachedResult == null) {
                    z = false;
                } else {
                    z = !availabilityState.cachedResult.available;
                }
                return new BooleanValue(z);
            default:
                Preconditions.checkArgument(values != null);
                if (values.length == 0) {
                    z = true;
                }
                Preconditions.checkArgument(z);
                return new NumberValue((double) ((LevelProvider) this.state).getLevel());
        }
    }
}
