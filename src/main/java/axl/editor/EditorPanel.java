package axl.editor;

import axl.core.AppState;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.function.Consumer;

/**
 * The table that property fields are added to (two columns: label, value). Besides the fields that
 * components and actors add themselves, it builds the editor of a definition object from its public
 * fields: numbers, text, booleans and enums get a field each, nested definitions a section, and lists
 * of definitions a list with add, edit and remove.
 */
@SuppressWarnings("unchecked")
public class EditorPanel extends Table {
	private final Skin skin;
	/** Nesting level of this panel inside another definition's editor; deeper ones are not built. */
	private int depth;

	public EditorPanel(Skin skin) {
		super(skin);
		this.skin = skin;
		defaults().left().pad(1);
	}

	private EditorPanel nested() {
		EditorPanel p = new EditorPanel(skin);
		p.depth = depth + 1;
		return p;
	}

	/** Adds a field for every editable public field of target (saved state only: transient fields are left out). */
	public void addFields(final Object target) {
		if (target == null || depth > 4) return;
		for (final Field f : target.getClass().getFields()) {
			int mod = f.getModifiers();
			if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || Modifier.isFinal(mod) && !List.class.isAssignableFrom(f.getType()))
				continue;
			final Class<?> t = f.getType();
			final String name = f.getName();
			try {
				final Object current = f.get(target);
				if (t == boolean.class || t == Boolean.class) {
					checkBox(this, name, Boolean.TRUE.equals(current), skin, v -> set(f, target, v));
				} else if (t.isEnum()) {
					new EnumPropertyField(this, skin, t, name) {
						@Override
						public void onSetValue(Object v) {
							super.onSetValue(v);
							set(f, target, v);
						}

						@Override
						public Object getValue() {
							return get(f, target);
						}
					};
				} else if (t.isPrimitive() || Number.class.isAssignableFrom(t) || t == String.class) {
					new TextPropertyField(name, this, skin) {
						@Override
						protected void onSetValue(String v) {
							super.onSetValue(v);
							set(f, target, parse(t, v));
						}

						@Override
						protected String getValue() {
							Object v = get(f, target);
							return v == null ? "" : "" + v;
						}
					};
				} else if (List.class.isAssignableFrom(t) && current != null && f.getGenericType() instanceof ParameterizedType) {
					Object element = ((ParameterizedType)f.getGenericType()).getActualTypeArguments()[0];
					new SectionLabel(name, this, skin);
					if (element instanceof Class) addList((List<?>)current, (Class<?>)element);
				} else if (current != null && t.getName().startsWith("axl.editor.io.") && !t.isArray()) {
					new SectionLabel(name, this, skin);
					EditorPanel inner = nested();
					inner.addFields(current);
					add(inner).colspan(2).padLeft(16);
					row();
				}
			} catch (Exception e) {
				// a field that cannot be read is left out
			}
		}
	}

	/**
	 * Adds a row per list item (its text, "edit" that shows its fields below, "x" that removes it)
	 * and a button that appends a new item made with the type's no-argument constructor.
	 */
	public void addList(List<?> list, final Class<?> type) {
		final Table rows = new Table(skin);
		rows.defaults().left();
		fillList(rows, (List<Object>)list, type);
		add(rows).colspan(2);
		row();
	}

	private void fillList(final Table rows, final List<Object> list, final Class<?> type) {
		rows.clearChildren();
		for (final Object item : list) {
			final EditorPanel itemFields = nested();
			TextButton edit = button("edit", skin, new Runnable() {
				public void run() {
					if (itemFields.hasChildren()) itemFields.clearChildren();
					else itemFields.addFields(item);
					rows.invalidateHierarchy();
				}
			});
			TextButton remove = button("x", skin, new Runnable() {
				public void run() {
					list.remove(item);
					fillList(rows, list, type);
				}
			});
			rows.add(new Label(list.indexOf(item) + ": " + item, skin)).minWidth(200);
			rows.add(edit);
			rows.add(remove);
			rows.row();
			rows.add(itemFields).colspan(3).padLeft(16);
			rows.row();
		}
		TextButton add = button("+ " + type.getSimpleName(), skin, new Runnable() {
			public void run() {
				try {
					list.add(type.getConstructor().newInstance());
					fillList(rows, list, type);
				} catch (Exception e) {
					System.out.println("cannot create " + type.getSimpleName() + ": " + e);
				}
			}
		});
		rows.add(add).colspan(3);
		rows.row();
		rows.invalidateHierarchy();
	}

	/** Shows this panel scrolled in the dialog's content, with a Close button (ENTER/ESC close too). */
	public void addTo(Dialog dialog) {
		ScrollPane scroll = new ScrollPane(this, skin);
		scroll.setFadeScrollBars(false);
		dialog.getContentTable().add(scroll).width(MathUtils.clamp(getPrefWidth() + 30, 400, 900)).height(MathUtils.clamp(getPrefHeight() + 10, 300, 600));
		dialog.button("Close");
		dialog.key(Keys.ENTER, null);
		dialog.key(Keys.ESCAPE, null);
	}

	/** A text button that runs action when clicked. */
	public static TextButton button(String text, Skin skin, final Runnable action) {
		TextButton b = new TextButton(text, skin);
		b.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				action.run();
			}
		});
		return b;
	}

	/** A drop-down headed by first, then the types' names; picking one hands a new instance of it to onPick. */
	public static <T> SelectBox<String> newInstanceList(String first, final Array<Class<? extends T>> types, Skin skin, final Consumer<T> onPick) {
		final SelectBox<String> box = new SelectBox<String>(skin);
		Array<String> names = new Array<String>();
		names.add(first);
		for (Class<?> t : types) names.add(t.getSimpleName());
		box.setItems(names);
		box.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (box.getSelectedIndex() >= 1) onPick.accept(AppState.instance.kryo.newInstance(types.get(box.getSelectedIndex() - 1)));
			}
		});
		return box;
	}

	/** A check box row that hands each change to onChange. */
	public static void checkBox(Table table, String text, boolean checked, Skin skin, final Consumer<Boolean> onChange) {
		final CheckBox box = new CheckBox(text, skin);
		box.setChecked(checked);
		box.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				onChange.accept(box.isChecked());
				EditorState.dirty = true;
			}
		});
		table.add(box).colspan(2);
		table.row();
	}

	private static Object get(Field f, Object target) {
		try {
			return f.get(target);
		} catch (IllegalAccessException e) {
			return null;
		}
	}

	private static void set(Field f, Object target, Object v) {
		try {
			f.set(target, v);
			EditorState.dirty = true;
		} catch (IllegalAccessException e) {
			System.out.println("cannot set " + f.getName() + ": " + e);
		}
	}

	private static Object parse(Class<?> t, String v) {
		v = v.trim();
		if (t == String.class) return v;
		if (t == int.class || t == Integer.class) return Integer.parseInt(v);
		if (t == float.class || t == Float.class) return Float.parseFloat(v);
		if (t == double.class || t == Double.class) return Double.parseDouble(v);
		if (t == long.class || t == Long.class) return Long.parseLong(v);
		if (t == short.class || t == Short.class) return Short.parseShort(v);
		if (t == byte.class || t == Byte.class) return Byte.parseByte(v);
		if (t == char.class || t == Character.class) return v.charAt(0);
		throw new IllegalArgumentException("not editable: " + t);
	}
}
