/*
 * Holds the fields of a platform Person in plain form, with converters both ways. fromPerson fills
 * a PersonBuilder from an android.app.Person and builds a PersonCompat from it. toPerson rebuilds
 * a platform Person through Person.Builder, turning the IconCompat back into an Icon. Icons are
 * translated by their type: some types are rebuilt explicitly from a resource or a URI, and the
 * rest go through IconCompat.createFromIcon.
 */
package unnamed;

import android.app.Person;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.net.Uri;

import androidx.core.graphics.drawable.IconCompat;

import java.util.Objects;

public final class PersonCompat {
    public CharSequence name;
    public IconCompat icon;
    public String uri;
    public String key;
    public boolean bot;
    public boolean important;

    /**
     * Copies each field from the builder, so later assignments on the builder do not reach this
     * object.
     */
    public PersonCompat(PersonBuilder builder) {
        this.name = builder.name;
        this.icon = builder.icon;
        this.uri = builder.uri;
        this.key = builder.key;
        this.bot = builder.bot;
        this.important = builder.important;
    }

    public static final class PersonConverter
    {
        public static PersonCompat fromPerson(Person person)
        {
            PersonBuilder personBuilder = new PersonBuilder();
            personBuilder.name = person.getName();
            final IconCompat iconCompat;
            if (person.getIcon() != null)
            {
                final Icon icon = person.getIcon();
                final PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
                Objects.requireNonNull(icon);
                final int type = icon.getType();
                // Type 2 is rebuilt from the resource package and id, type 4 from its content URI,
                // and type 6 as an adaptive bitmap from its URI. Any other type goes through
                // createFromIcon.
                if (type != 2)
                {
                    if (type != 4)
                    {
                        if (type != 6)
                        {
                            final IconCompat icon2 = IconCompat.createFromIcon(icon);
                            iconCompat = icon2;
                        }
                        else
                        {
                            final Uri iconUri = icon.getUri();
                            // The URI types must carry a non-null URI, or requireNonNull throws
                            // NullPointerException.
                            Objects.requireNonNull(iconUri);
                            final String uriString = iconUri.toString();
                            Objects.requireNonNull(uriString);
                            final IconCompat icon2 = IconCompat.createWithAdaptiveBitmapContentUri(uriString);
                            iconCompat = icon2;
                        }
                    }
                    else
                    {
                        final Uri iconUri = icon.getUri();
                        Objects.requireNonNull(iconUri);
                        final String uriString = iconUri.toString();
                        Objects.requireNonNull(uriString);
                        final IconCompat icon2 = IconCompat.createWithContentUri(uriString);
                        iconCompat = icon2;
                    }
                }
                else
                    iconCompat = IconCompat.createWithResource(null, icon.getResPackage(), icon.getResId());

            }
            else
                iconCompat = null;

            personBuilder.icon = iconCompat;
            personBuilder.uri = person.getUri();
            personBuilder.key = person.getKey();
            personBuilder.bot = person.isBot();
            personBuilder.important = person.isImportant();
            return new PersonCompat(personBuilder);
        }

        /**
         * A null icon stays null, and any other icon goes through toIcon. Name, URI, key and both
         * flags are set exactly as stored, nulls included.
         */
        public static Person toPerson(PersonCompat person)
        {
            final android.app.Person.Builder builder = new android.app.Person.Builder()
                    .setName(person.name);
            final IconCompat icon = person.icon;

            return builder.setIcon(icon != null ? icon.toIcon() : null)
                            .setUri(person.uri)
                            .setKey(person.key)
                            .setBot(person.bot)
                            .setImportant(person.important)
                            .build();
        }
    }

    /**
     * Mutable holder, filled field by field before the PersonCompat constructor copies it.
     */
    public static final class PersonBuilder {
        public CharSequence name;
        public IconCompat icon;
        public String uri;
        public String key;
        public boolean bot;
        public boolean important;
    }

}
