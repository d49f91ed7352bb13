/*
 * Declares the Room database that holds four tables: timestamps, tariff groups, tariff options and
 * supported tariff data. It gives out one DAO per table. getDatabase opens a single database file
 * and registers the migrations built in the companion, so a database at any version from 1 to 8
 * can reach version 9. Room chains these migrations: versions 1 to 7 go straight to 8, then 8 goes
 * to 9. If no registered path exists for an upgrade, all tables are dropped and recreated empty.
 */
package com.zennomex.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zennomex.data.db.dao.SupportedTariffDataDao
import com.zennomex.data.db.dao.TariffGroupDao
import com.zennomex.data.db.dao.TariffOptionDao
import com.zennomex.data.db.dao.TimestampDao
import com.zennomex.data.db.entity.SupportedTariffDataEntity
import com.zennomex.data.db.entity.TariffGroupEntity
import com.zennomex.data.db.entity.TariffOptionEntity
import com.zennomex.data.db.entity.TimestampEntity

/**
 * Database for all project.
 */
@Database(
    entities = [
        TimestampEntity::class,
        TariffGroupEntity::class,
        TariffOptionEntity::class,
        SupportedTariffDataEntity::class
    ],
    version = 9
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun timestampDao(): TimestampDao

    abstract fun tariffGroupDao(): TariffGroupDao

    abstract fun tariffOptionDao(): TariffOptionDao

    abstract fun supportedTariffDataDao(): SupportedTariffDataDao

    companion object {

        /**
         * Builds one Migration for each starting version from 1 to 7, each going directly to 8,
         * plus one from 8 to 9. A version-3 database therefore runs 3→8 and then 8→9. The list is
         * turned into an array for the vararg addMigrations.
         */
        private fun buildMigrations() =
            mutableListOf<Migration>()
                .also { list ->

                    (1..7).forEach { v ->
                        list.add(object : Migration(v, 8) {
                            // Drops every legacy table, then creates the four current tables. IF
                            // EXISTS and IF NOT EXISTS let this one body run no matter which of
                            // these tables the older version had.
                            override fun migrate(db: SupportSQLiteDatabase) {

                                db.execSQL("DROP TABLE IF EXISTS language")
                                db.execSQL("DROP TABLE IF EXISTS translation")
                                db.execSQL("DROP TABLE IF EXISTS country")
                                db.execSQL("DROP TABLE IF EXISTS city")
                                db.execSQL("DROP TABLE IF EXISTS tariff")
                                db.execSQL("DROP TABLE IF EXISTS tariff_fixed_price")
                                db.execSQL("DROP TABLE IF EXISTS tariff_service")
                                db.execSQL("DROP TABLE IF EXISTS tariff_details")
                                db.execSQL("DROP TABLE IF EXISTS service")
                                db.execSQL("DROP TABLE IF EXISTS tariff_interval")
                                db.execSQL("DROP TABLE IF EXISTS interval")
                                db.execSQL("DROP TABLE IF EXISTS airport")
                                db.execSQL("DROP TABLE IF EXISTS airport_terminal")
                                db.execSQL("DROP TABLE IF EXISTS terminal")
                                db.execSQL("DROP TABLE IF EXISTS railstation")
                                db.execSQL("DROP TABLE IF EXISTS favorite")
                                db.execSQL("DROP TABLE IF EXISTS orders")
                                db.execSQL("DROP TABLE IF EXISTS tariff_dates")
                                db.execSQL("DROP TABLE IF EXISTS landmark_dates")
                                db.execSQL("DROP TABLE IF EXISTS landmarks")

                                // The column names, types, nullability and keys here must match
                                // the schema Room derives from the entity classes, since Room
                                // checks the tables after migrating.
                                db.execSQL("CREATE TABLE IF NOT EXISTS `table_timestamp` (`table_name` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`table_name`))")
                                db.execSQL("CREATE TABLE IF NOT EXISTS `table_tariff_group` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `default_icon_type` INTEGER, PRIMARY KEY(`id`))")
                                db.execSQL("CREATE TABLE IF NOT EXISTS `table_tariff_option` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT, PRIMARY KEY(`id`))")
                                db.execSQL("CREATE TABLE IF NOT EXISTS `table_supported_tariffs_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `tariff_group_id` INTEGER NOT NULL, `tariff_option_id` INTEGER)")
                            }
                        })
                    }

                    // Recreates table_supported_tariffs_data empty, so its rows are lost. The
                    // other three tables keep their data.
                    list.add(object : Migration(8, 9) {
                        override fun migrate(db: SupportSQLiteDatabase) {
                            db.execSQL("DROP TABLE IF EXISTS table_supported_tariffs_data")
                            db.execSQL("CREATE TABLE IF NOT EXISTS `table_supported_tariffs_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `tariff_group_id` INTEGER NOT NULL, `tariff_option_id` INTEGER)")
                        }
                    })
                }.toTypedArray()

        /**
         * Each call builds a new instance, with no caching in this method. Using
         * applicationContext keeps the database from holding a shorter-lived context.
         */
        fun getDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "ZennomexDatabase.db")
                .addMigrations(*buildMigrations())
                .fallbackToDestructiveMigration()
                .build()
        }

    }

}
