package unnamed;

public final class ConfigureBlock extends LambdaBase implements KotlinFunction1 {
    public static final ConfigureBlock INSTANCE = new ConfigureBlock();

    public ConfigureBlock() {
        super(1);
    }

    @Override
    public final Object invoke(Object after) {
        ConfigBuilder receiver = (ConfigBuilder)after;
        KotlinIntrinsics.checkNotNullParameter(receiver, "$receiver");
        receiver.setItems(ListOps.plus(receiver.getItems(), CollectionUtilsKt.listOf(Presets.DEFAULT.value)));
        return Unit.INSTANCE;
    }
}
